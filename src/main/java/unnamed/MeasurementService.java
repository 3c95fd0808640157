/*
 * Declares a measurement interface: named begin and end calls, lookups of the app instance, screen
 * and app ids, queries and changes of user and conditional user properties, internal event logging
 * and event id generation.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementService {
    void begin(String name);

    void end(String name);

    String getAppInstanceId();

    String getCurrentScreenClass();

    String getCurrentScreenName();

    String getGmpAppId();

    List getConditionalUserProperties(String origin, String name);

    int getMaxUserProperties(String origin);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void logEventInternal(String origin, String name, Bundle params);

    long generateEventId();

    void deleteConditionalUserProperty(String origin, String name, Bundle params);

    void setConditionalUserProperty(Bundle properties);
}
