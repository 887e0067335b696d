/*
 * Calls JsonParser's web service helpers directly and reads the status left in the static
 * JsonParser.status: ResetPasswordPR answers 200 with a "d" object whose returnCode is 0, while an
 * unknown method name leaves a status other than 200.
 */
package com.veltevik.in2cable_collection;

import com.veltevik.in2cable_collection.constants.JsonParser;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class JsonParserTest extends StandInTest {

    @Test
    public void methodAnswersInTheEnvelopeAndUnknownMethodFails() throws Exception {
        String body = "{\"Request\":{\"UAN\":\"\"},\"UserName\":\"meena\"}";
        JSONObject d = new JSONObject(JsonParser.WebserviceCall(new String[]{""}, new String[]{body}, "ResetPasswordPR")).getJSONObject("d");
        assertEquals(200, JsonParser.status);
        assertEquals(0, d.getInt("returnCode"));

        JsonParser.WebserviceCall0(new String[]{""}, new String[]{body}, "NoSuchMethod");
        assertNotEquals(200, JsonParser.status);
    }
}
