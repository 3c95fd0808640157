/*
 * Parses the video tags of an AVC stream. parseHeader checks the codec and records the frame type.
 * parsePayload takes the first configuration packet to build and publish the track format, and
 * after that turns length-prefixed NAL units into samples for the backing. Sample packets are
 * dropped until configuration has happened and a key frame has arrived.
 */
package unnamed;

public final class AvcSampleReader extends ObservableTarget {
    /**
     * Set once the first configuration packet is handled; later configuration packets are ignored.
     */
    public boolean configured;
    /**
     * Becomes true after the first written sample, so non-key frames are accepted only after a key
     * frame.
     */
    public boolean sampleWritten;
    public int frameType;
    public int nalLengthSize;
    /**
     * Its first 4 bytes are written in front of each NAL unit in place of that unit's length
     * prefix.
     */
    public final EventInfo nalBuffer = new EventInfo(NalConstants.START_CODE);
    public final EventInfo nalLengthBuffer = new EventInfo(4);

    public AvcSampleReader(zD trackOutput) {
        super(trackOutput);
    }

    @Override // unnamed.ObservableTarget
    public final boolean parseHeader(EventInfo eventInfo) throws DecoderConfigException {
        // The high nibble is the frame type and the low nibble is the codec id. Only codec id 7 is
        // accepted. Frame type 5 makes the method return false.
        int header = eventInfo.readUnsignedByte();
        int i = header >> 4;
        int codecId = header & 15;
        if (codecId == 7) {
            this.frameType = i;
            return i != 5;
        }
        throw new DecoderConfigException(StringFormatter.concat("Video format not supported: ", codecId));
    }

    @Override // unnamed.ObservableTarget
    public final boolean parsePayload(long timeUs, EventInfo eventInfo) throws EV {
        int packetType = eventInfo.readUnsignedByte();
        byte[] data = eventInfo.data;
        int i = eventInfo.position;
        int i2 = i + 1;
        // Signed 24-bit composition time offset.
        int i3 = (data[i] & 255) << 24 >> 8;
        int i4 = i2 + 1;
        int i5 = ((data[i2] & 255) << 8) | i3;
        eventInfo.position = i4 + 1;
        // The offset is in milliseconds and is scaled by 1000 before it is added to timeUs. For
        // example, bytes 00 00 28 give 40, so 40000 is added.
        long sampleTime = (((data[i4] & 255) | i5) * 1000L) + timeUs;
        if (packetType != 0) {
            if (packetType != 1 || !this.configured) {
                return false;
            }
            boolean isKeyFrame = this.frameType == 1;
            if (this.sampleWritten || isKeyFrame) {
                byte[] lengthData = this.nalLengthBuffer.data;
                lengthData[0] = 0;
                lengthData[1] = 0;
                lengthData[2] = 0;
                // The length bytes are right-aligned in a 4-byte buffer whose upper bytes are
                // zeroed. For example, with nalLengthSize 2 the bytes land at indices 2 and 3, and
                // they are read as a value of at most 65535.
                int offset = 4 - this.nalLengthSize;
                int sampleSize = 0;
                while (eventInfo.limit - eventInfo.position > 0) {
                    eventInfo.readBytes(this.nalLengthBuffer.data, offset, this.nalLengthSize);
                    this.nalLengthBuffer.setPosition(0);
                    int nalLength = this.nalLengthBuffer.readUnsignedIntToInt();
                    this.nalBuffer.setPosition(0);
                    ((zD) this.backing).d(4, this.nalBuffer);
                    // Each NAL unit adds 4 header bytes plus its length, so two units of 10 and 20
                    // bytes give a sampleSize of 38.
                    sampleSize += 4;
                    ((zD) this.backing).d(nalLength, eventInfo);
                    sampleSize += nalLength;
                }
                ((zD) this.backing).b(sampleTime, isKeyFrame ? 1 : 0, sampleSize, 0, null);
                this.sampleWritten = true;
                return true;
            }
            return false;
        } else if (!this.configured) {
            // The rest of the payload is copied into its own buffer before tD0.a reads it.
            EventInfo configData = new EventInfo(new byte[eventInfo.limit - eventInfo.position]);
            eventInfo.readBytes(configData.data, 0, eventInfo.limit - eventInfo.position);
            tD0 avcConfig = tD0.a(configData);
            // The configuration fixes how many bytes each later NAL length prefix uses.
            this.nalLengthSize = avcConfig.b;
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.mimeType = "video/avc";
            formatBuilder.codecs = avcConfig.i;
            formatBuilder.width = avcConfig.c;
            formatBuilder.height = avcConfig.d;
            formatBuilder.pixelAspectRatio = avcConfig.h;
            formatBuilder.initializationData = avcConfig.a;
            ((zD) this.backing).f(new Format2(formatBuilder));
            this.configured = true;
            return false;
        } else {
            return false;
        }
    }
}
