/*
 * Drives the feedback screen reached from Home's bug button. Submitting without a contact must
 * show the 请填写联系方式 toast and keep the screen open. A second submit with a phone number must finish
 * the screen and leave a matching row in the server's feedback table.
 */
package com.welveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.welveza.app.home.Feedback;
import com.welveza.app.home.Home;

import org.junit.Test;

public class FeedbackTest extends AppTest {

    /** An empty contact is refused; then the feedback is sent and stored. */
    @Test
    public void emptyContactRefusedThenSent() {
        MainActivity main = launch(MainActivity.class);
        Home home = HomeTest.home(main);
        home.getView().findViewById(R.id.btn_bug).performClick();
        Feedback feedback = follow(main, Feedback.class);
        // The nanoTime suffix makes the text unique, so the scan below cannot match rows stored by
        // earlier runs.
        String text = "搜索太慢" + System.nanoTime();
        type(feedback, R.id.at_text, text);
        click(feedback, R.id.btn_submit);
        assertEquals("请填写联系方式", toast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.contact_way, "13900001111");
        click(feedback, R.id.btn_submit);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", toast());
        boolean stored = false;
        for (Object o : server.db().getJSONArray("feedback")) {
            JSONObject row = (JSONObject) o;
            // ORs over all rows, so one row whose text and contact both match is enough.
            stored |= text.equals(row.getString("text")) && "13900001111".equals(row.getString("cus"));
        }
        assertTrue(stored);
    }
}
