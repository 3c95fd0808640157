package unnamed;

/** Turns a task's result into the next task. */
public interface ConverterMap {
    ConfigTask convert(Object result) throws Exception;
}
