/*
 * Drives one complaint from start to finish: a WeChat-logged-in user taps the complain icon on the
 * home screen, picks a kind, types text, attaches one picked image and submits. The test then
 * checks the success toast and what QuizServer recorded. The kinds screen is built from the intent
 * MainActivity started. The image pick is answered through receiveResult on the intent that screen
 * itself started.
 */
package com.alnolin.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alnolin.app.constant.Constant;
import com.alnolin.app.server.QuizServer;
import com.alnolin.app.ui.activity.ComplainKindsActivity;
import com.alnolin.app.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ComplainTest extends AppTestBase {

    @Test
    public void complaintWithImageReachesServer() throws Exception {
        MainActivity main = startApp();
        wxLogin();
        main.findViewById(R.id.iv_complain).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ComplainKindsActivity a = Robolectric.buildActivity(ComplainKindsActivity.class, next).setup().get();
        RadioGroup kinds = a.findViewById(R.id.rg_complain_kind);
        // The third radio button, at index 2, must reach the server as complaintType 3, as the
        // check below asserts.
        kinds.getChildAt(2).performClick();
        ((EditText) a.findViewById(R.id.et_complain_content)).setText("广告太多了");
        a.findViewById(R.id.btn_add_image).performClick();
        // A real temp file with five known bytes lets the last assertion compare the uploaded
        // image byte for byte.
        File img = File.createTempFile("pick", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(img.toPath(), bytes);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rcl_images)).getAdapter().getItemCount());
        a.findViewById(R.id.btn_complain_commit).performClick();
        // The upload and the post answer on OkHttp threads, so the test idles until the screen
        // finishes itself.
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.complain_success), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_prompt)).getText());
        JsonObject c = QuizServer.lastComplaint();
        assertEquals("广告太多了", c.get("content").getAsString());
        assertEquals(3, c.get("complaintType").getAsInt());
        assertEquals(main.getSharedPreferences(Constant.SP_NAME, 0).getInt(Constant.USER_ID, 0), c.get("id").getAsInt());
        // The complaint names its upload by key, and that key must give back the same five bytes
        // from QuizServer's uploads.
        assertArrayEquals(bytes, QuizServer.uploads().get(c.get("complaintImg").getAsString()));
    }
}
