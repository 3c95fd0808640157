/*
 * Abstract checked exception base that can be built with or without a message.
 */
package unnamed;

public abstract class ClientException
        extends Exception
{
    public ClientException(String paramString) {
        super(paramString);
    }

    public ClientException() {
    }
}
