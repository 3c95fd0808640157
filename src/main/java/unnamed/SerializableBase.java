package unnamed;

public abstract class SerializableBase extends Serializer
{


  @ Override
  public final int serializeTo( int offset, byte[ ] bytes )
  {
    switch ( type )
    {
      case 0:
        int payloadSize = getPayloadSize( );
        int padding = payloadSize + 4;
    
        ByteWriter byteWriter = new ByteWriter( bytes, offset, padding );
        byteWriter.writeInt( getTypeId( ) );
        byteWriter.writeInt( payloadSize );
    
        writeFieldsTo( byteWriter );
    
        int padding2 = byteWriter.position;
    
        if ( padding2 - offset != padding )
        {
          throw new IllegalStateException( "Error in serialization of " + "(" + getClass( ).getName( ) + ")" + ": " + "Incorrect number of bytes written " + "- expected " + padding + " but got " + (  padding2 - offset ) );
        }
        else
        {
          return padding;
        }
      default:
        ByteWriter simpleByteWriter = new ByteWriter( bytes, offset, bytes.length - offset );
        SizeWriter sizeWriter = new SizeWriter( simpleByteWriter, getTypeId( ) );
        writeFields( sizeWriter );
        sizeWriter.out.flush( );
        int size = sizeWriter.bytesWritten;
        return size + 4 + sizeWriter.out.size;
    }
  }

  /**
   * Writes the contents of this message to the writer.
   *
   * @param writer Writer to write data.
   */
  public abstract void writeFieldsTo( ByteWriter writer );

  @ Override
  public final int getSerializedSize( )
  {
    switch ( type )
    {
      case 0:
        return getPayloadSize( ) + 4;
      default:
        SizeWriter sizeWriter = new SizeWriter( SizeWriter.DISCARD, -777 );
        writeFields( sizeWriter );
        sizeWriter.out.flush( );
        int size = sizeWriter.bytesWritten;
        return size + 4 + sizeWriter.out.size;
    }
  }

  /**
   * Returns the size of the payload of this message.
   *
   * @return Size of the payload of this message.
   */
  public abstract int getPayloadSize( );

  /**
   * Writes the contents of this message to the writer.
   *
   * @param writer Writer to write data.
   */
  public abstract void writeFields( SizeWriter writer );

  public SerializableBase( int type )
  {
    super( );
    this.type = type;
  }

  public final int type;
}
