/*
 * Calls the API service against the local server and checks what was sent. Each request carries
 * client, json, an e timestamp in seconds, and a k parameter signed over the other parameters'
 * values in key order. It also checks that records and feedback reach the server and that the
 * apply list answers.
 */
package com.alvonia.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;

import com.alvonia.app.AppTest;
import com.alvonia.app.model.FeedbackApiModel;
import com.alvonia.app.model.LrecordApiModel;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import lender.LenderServer;
import org.junit.Test;

public class ApiServiceTest extends AppTest {

    private final ApiService api = ApiServiceHolder.getService();

    @Test
    public void everyCallIsSignedOverItsValuesInKeyOrder() {
        Map<String, String> options = new HashMap<>();
        options.put("sort", "rate");
        options.put("pindex", "1");
        assertEquals(200, api.getLoanList(options).toBlocking().first().getResultCode());

        // The recorded request line is split at " /" to drop the method. The rest is appended to
        // the server URL so its query can be parsed.
        Uri sent = Uri.parse(server.url() + server.requests.get(0).split(" /")[1]);
        assertEquals("official", sent.getQueryParameter("client"));
        assertEquals("f", sent.getQueryParameter("json"));
        long e = Long.parseLong(sent.getQueryParameter("e"));
        // e is the send time in Unix seconds, allowed 5 seconds of drift.
        assertEquals(System.currentTimeMillis() / 1000, e, 5);
        // The TreeMap sorts the names as client, e, json, k, pindex, sort. k is then removed so it
        // does not sign itself.
        Map<String, String> signed = new TreeMap<>();
        for (String name : sent.getQueryParameterNames()) {
            signed.put(name, sent.getQueryParameter(name));
        }
        String k = signed.remove("k");
        // The values in key order (client, e, json, pindex, sort); the order they were added in gives another k.
        assertEquals(LenderServer.sign("YOUR_SIGN_KEY", signed), k);
        assertNotEquals(LenderServer.sign("YOUR_SIGN_KEY", Map.of("a", "1" + e + "f" + "official" + "rate")), k);
    }

    @Test
    public void recordsAndFeedbackAreSentAndTheApplyListAnswers() {
        assertEquals(200, api.submitLrecord(new LrecordApiModel()).toBlocking().first().getResultCode());
        assertEquals(200, api.submitFeedback(new FeedbackApiModel()).toBlocking().first().getResultCode());
        assertEquals(200, api.getApplyList(new HashMap<>()).toBlocking().first().getResultCode());
        // resetWorld cleared lrecords, so exactly one entry means this call stored it.
        assertEquals(1, server.lrecords.size());
        assertEquals(1, server.feedbacks.size());
    }
}
