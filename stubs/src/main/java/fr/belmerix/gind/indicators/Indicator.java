// Stand-in for the platform's indicator helper: indicator values as JSON.
package fr.belmerix.gind.indicators;

import fr.belmerix.gind.marshaller.JSONJAXBContext;

import org.json.JSONObject;

public class Indicator {

    public static GJaxbIndicatorValue parseJSONIndicatorValue(String json) throws Exception {
        return JSONJAXBContext.getInstance().unmarshall("{ \"indicatorValue\": " + json + " }", GJaxbIndicatorValue.class);
    }

    public static String toString(GJaxbIndicatorValue value) throws Exception {
        return new JSONObject(JSONJAXBContext.getInstance().marshallAnyElement(value)).getJSONObject("indicatorValue").toString();
    }
}
