package unnamed;

/**
 * Title:        Vcentre record<p>
 */
public final class VCenterRecord
   extends SerializableBase
{
  public final static short sid = 0x0084;

  public int vcenter;

  public VCenterRecord()
  {
    super(0);
  }

  /**
   * Returns a text dump of this record.
   */
  @Override
  public final String toString()
  {
	  return new StringBuffer("[VCENTER]\n").append("    .vcenter        = ")
				.append(( vcenter == 1 )).append("\n").append("[/VCENTER]\n").toString();
  }

  /**
   * Returns a copy of this record.
   */
  @Override
  public final Object clone()
  {
    VCenterRecord record =
      new VCenterRecord();

    record.vcenter = this.vcenter;
    return record;
  }

  /**
   * Returns the record id
   */
  @Override
  public final short getSid()
  {
    return sid;
  }

  /**
   * This method returns the serialize size of the <i>record</i>.
   */
  @Override
  public final int getPayloadSize()
  {
    return   2;
  }

  /**
   * Writes the fields of this record to the given writer.
   */
  @Override
  public final void writeFieldsTo(ByteWriter bytewriter)
  {
    bytewriter.writeShort(vcenter);
  }
}
