/*
 * Builds, at class load, a fixed table of value adapters and factories for common JDK types. Each
 * entry pairs a Class, or a primitive and boxed Class, with a numbered TypeTag2 through newFactory
 * or newPairFactory. Some tags are kept as bare TypeTag2 fields, and some entries are
 * ConstantAdapter instances. Field initializers and the static block run in textual order, so
 * CLASS_ADAPTER and BIT_SET_ADAPTER already exist when the block starts.
 */
package unnamed;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class StandardAdapters {
  /**
   * Only six entries wrap their tag with nullSafe(): Class, BitSet, AtomicInteger, AtomicBoolean,
   * AtomicIntegerArray and Currency. Every other entry passes the bare tag.
   */
  public static final TypeAdapterFactoryImpl CLASS_ADAPTER = newFactory(Class.class, new TypeTag2(11).nullSafe());
  public static final TypeAdapterFactoryImpl BIT_SET_ADAPTER = newFactory(BitSet.class, new TypeTag2(21).nullSafe());
  public static final TypeTag2 ALT_BOOLEAN_ADAPTER;
  public static final PairTypeAdapter BOOLEAN_ADAPTER;
  public static final PairTypeAdapter BYTE_ADAPTER;
  public static final PairTypeAdapter SHORT_ADAPTER;
  public static final PairTypeAdapter INTEGER_ADAPTER;
  public static final TypeAdapterFactoryImpl ATOMIC_INTEGER_ADAPTER;
  public static final TypeAdapterFactoryImpl ATOMIC_BOOLEAN_ADAPTER;
  public static final TypeAdapterFactoryImpl ATOMIC_INTEGER_ARRAY_ADAPTER;
  public static final TypeTag2 NUMERIC_ADAPTER;
  public static final TypeAdapterFactoryImpl NUMBER_ADAPTER;
  public static final PairTypeAdapter CHARACTER_ADAPTER;
  public static final TypeTag2 ENUM_FACTORY;
  public static final TypeTag2 ARRAY_FACTORY;
  public static final TypeAdapterFactoryImpl STRING_ADAPTER;
  public static final TypeAdapterFactoryImpl STRING_BUILDER_ADAPTER;
  public static final TypeAdapterFactoryImpl STRING_BUFFER_ADAPTER;
  public static final TypeAdapterFactoryImpl URL_ADAPTER;
  public static final TypeAdapterFactoryImpl URI_ADAPTER;
  public static final TypeAdapterFactoryImpl INET_ADDRESS_ADAPTER;
  public static final TypeAdapterFactoryImpl UUID_ADAPTER;
  public static final TypeAdapterFactoryImpl CURRENCY_ADAPTER;
  public static final ConstantAdapter OPTIONAL_ADAPTER;
  public static final PairTypeAdapter CALENDAR_ADAPTER;
  public static final TypeAdapterFactoryImpl LOCALE_ADAPTER;
  public static final TypeTag2 VALUE_NODE_ADAPTER;
  public static final TypeAdapterFactoryImpl TIME_ZONE_ADAPTER;
  public static final ConstantAdapter JSON_ADAPTER;

  static {
      // t0 is built before ALT_BOOLEAN_ADAPTER, yet it is the tag BOOLEAN_ADAPTER uses;
      // ALT_BOOLEAN_ADAPTER itself is bound to no class here.
      TypeTag2 t0 = new TypeTag2(22);
      ALT_BOOLEAN_ADAPTER = new TypeTag2(23);
      BOOLEAN_ADAPTER = newPairFactory(boolean.class, Boolean.class, t0);
      BYTE_ADAPTER = newPairFactory(byte.class, Byte.class, new TypeTag2(24));
      SHORT_ADAPTER = newPairFactory(short.class, Short.class, new TypeTag2(25));
      INTEGER_ADAPTER = newPairFactory(int.class, Integer.class, new TypeTag2(26));
      ATOMIC_INTEGER_ADAPTER = newFactory(AtomicInteger.class, new TypeTag2(27).nullSafe());
      ATOMIC_BOOLEAN_ADAPTER = newFactory(AtomicBoolean.class, new TypeTag2(28).nullSafe());
      ATOMIC_INTEGER_ARRAY_ADAPTER = newFactory(AtomicIntegerArray.class, new TypeTag2(1).nullSafe());
      NUMERIC_ADAPTER = new TypeTag2(2);
      new TypeTag2(3);
      new TypeTag2(4);
      NUMBER_ADAPTER = newFactory(Number.class, new TypeTag2(5));
      CHARACTER_ADAPTER = newPairFactory(char.class, Character.class, new TypeTag2(6));
      // In the same way, t3 is made ahead of ENUM_FACTORY and ARRAY_FACTORY but backs
      // STRING_ADAPTER, while those two stay bare tags.
      TypeTag2 t3 = new TypeTag2(7);
      ENUM_FACTORY = new TypeTag2(8);
      ARRAY_FACTORY = new TypeTag2(9);
      STRING_ADAPTER = newFactory(String.class, t3);
      STRING_BUILDER_ADAPTER = newFactory(StringBuilder.class, new TypeTag2(10));
      STRING_BUFFER_ADAPTER = newFactory(StringBuffer.class, new TypeTag2(12));
      URL_ADAPTER = newFactory(URL.class, new TypeTag2(13));
      URI_ADAPTER = newFactory(URI.class, new TypeTag2(14));
      Class<InetAddress> inetAddressClass = InetAddress.class;
      // The constructor is called directly here so that 1 can be the last argument, where
      // newFactory always passes 0.
      INET_ADDRESS_ADAPTER = new TypeAdapterFactoryImpl(inetAddressClass, new TypeTag2(15), 1);
      UUID_ADAPTER = newFactory(UUID.class, new TypeTag2(16));
      CURRENCY_ADAPTER = newFactory(Currency.class, new TypeTag2(17).nullSafe());
      OPTIONAL_ADAPTER = new ConstantAdapter(5);
      Class<Calendar> calendarClass = Calendar.class;
      TypeTag2 t6 = new TypeTag2(18);
      // Pairs Calendar with GregorianCalendar instead of a primitive, and passes 1 where
      // newPairFactory passes 0.
      CALENDAR_ADAPTER = new PairTypeAdapter(calendarClass, GregorianCalendar.class, t6, 1);
      LOCALE_ADAPTER = newFactory(Locale.class, new TypeTag2(19));
      VALUE_NODE_ADAPTER = new TypeTag2(20);
      // Binds ValueNode.class to the VALUE_NODE_ADAPTER tag kept above, again with 1 as the last
      // argument.
      TIME_ZONE_ADAPTER = new TypeAdapterFactoryImpl(ValueNode.class, VALUE_NODE_ADAPTER, 1);
      JSON_ADAPTER = new ConstantAdapter(6);
  }

  /**
   * Shared helper for single-class entries, with the last constructor argument fixed at 0.
   */
  public static TypeAdapterFactoryImpl newFactory(Class type, ValueAdapter adapter) {
      return new TypeAdapterFactoryImpl(type, adapter, 0);
  }

  /**
   * Registers one tag for both a primitive class and its boxed class, for example int and Integer,
   * with 0 as the last argument.
   */
  public static PairTypeAdapter newPairFactory(Class primitiveType, Class boxedType, ValueAdapter adapter) {
      return new PairTypeAdapter(primitiveType, boxedType, adapter, 0);
  }
}
