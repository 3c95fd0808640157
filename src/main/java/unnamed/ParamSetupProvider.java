/*
 * Builds the drawing records for a text-box shape. createHeader assembles the container record
 * with its shape, property, anchor, client-data and textbox children, and createBody builds the
 * object record that goes with it. createDefaultSettings prepares text settings with alignment
 * codes of 2, locked text, orientation 0 and empty rich text.
 */
package unnamed;

public class ParamSetupProvider extends RecordBuilder2 {
    public ParamSetupProvider(ContainerRecord container, ObjectRecord objRecord) {
        super(container, objRecord);
    }

    @Override
    public ContainerRecord createHeader() {
        // The container and each child record get a fixed negative record id, set directly on the
        // object before it is added.
        ContainerRecord container = new ContainerRecord();
        container.recordId = -4092;
        container.setOptions((short) 15);
        ShapeRecord shape = new ShapeRecord();
        shape.recordId = -4086;
        shape.flags = 2560;
        shape.setVersion((short) 2);
        EventData clientData = new ClientDataRecord();
        clientData.recordId = -4079;
        clientData.setOptions((short) 0);
        PropertyRecord properties = new PropertyRecord();
        properties.addProperty(new FlagProperty(0, (short) 462));
        properties.addProperty(new SimpleProperty((short) 511, 524296));
        properties.addProperty(new SimpleProperty((short) 385, 134217737));
        properties.addProperty(new SimpleProperty((short) 448, 134217792));
        properties.addProperty(new SimpleProperty((short) 447, 65536));
        properties.addProperty(new SimpleProperty((short) 511, 524296));
        properties.addProperty(new SimpleProperty(4, (short) 324));
        properties.addProperty(new SimpleProperty((short) 959, 524288));
        properties.recordId = -4085;
        EventData textbox = new TextboxRecord();
        textbox.recordId = -4083;
        textbox.setOptions((short) 0);
        // Children are added in a fixed order: shape, properties, the anchor from
        // ErrorResult.createAnchor, client data, then textbox.
        container.addChildRecord(shape);
        container.addChildRecord(properties);
        container.addChildRecord(ErrorResult.createAnchor());
        container.addChildRecord(clientData);
        container.addChildRecord(textbox);
        return container;
    }

    public TextSettings createDefaultSettings() {
        TextSettings settings = new TextSettings();
        // Each field setter returns the updated options word rather than changing it in place, so
        // every call must be assigned back to settings.options, or that bit field is lost.
        settings.options = TextSettings.horizontalAlignment.setValue(settings.options, 2);
        settings.options = TextSettings.verticalAlignment.setValue(settings.options, 2);
        settings.options = TextSettings.textLocked.setBoolean(settings.options, true);
        settings.orientation = 0;
        settings.text = new RichText("");
        return settings;
    }

    public ParamSetupProvider(ContainerRecord container, ObjectRecord objRecord, TextSettings settings) {
        super(container, objRecord);
    }

    public ParamSetupProvider(CellStyleEditor cellStyleEditor) {
        super(cellStyleEditor);
        createDefaultSettings();
    }

    @Override
    public ObjectRecord createBody() {
        ObjectRecord objRecord = new ObjectRecord();
        ObjectDataSubRecord objData = new ObjectDataSubRecord();
        // setDefaults runs first, so the locked, printable and autoline flags are applied on top
        // of the defaults; the end subrecord is appended after the object data.
        objData.setDefaults();
        objData.setLocked(true);
        objData.setPrintable(true);
        objData.setAutoline(true);
        objRecord.addSubRecord(objData);
        objRecord.addSubRecord(new EndSubRecord());
        return objRecord;
    }
}
