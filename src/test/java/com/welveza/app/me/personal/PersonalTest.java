/*
 * Tests the personal me page and its screens, and holds helpers shared with PersonalInforTest. me
 * inserts a fresh account row into the fake server, keeps it in the static row field, logs in and
 * returns the me fragment. run opens the activity a host started for a result, drives it and
 * delivers its result back, which is how an edit reaches the screen that asked for it. The tests
 * cover the incomplete-info prompt, avatar capture and upload, and email verification on the
 * account page. Because row is static, only the account from the latest me call can be checked
 * through it.
 */
package com.welveza.app.me.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.AppTest;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.utils.SPData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public class PersonalTest extends AppTest {
    /** The server row of the account that {@link #me} made. */
    static JSONObject row;

    /** Adds a personal account to the server (a registration's blank row plus the given values), logs it in and opens the me tab. */
    static Personal me(Object... kv) {
        String user = "u" + System.nanoTime();
        synchronized (server) {
            JSONArray t = server.db().getJSONArray("puser");
            // The server's template for a new account is cloned so that the puts below leave the
            // template unchanged.
            row = (JSONObject) server.db().getJSONObject("new").getJSONObject("puser").clone();
            int max = 0;
            // The new id is the largest jpID plus one; an empty table gives 1.
            for (Object o : t) max = Math.max(max, ((JSONObject) o).getIntValue("jpID"));
            row.put("jpID", max + 1);
            row.put("jp_User", user);
            row.put("jp_Pwd", "123456");
            // The address is built from the unique user name, so a mail check can match this
            // account alone.
            row.put("jp_Email", user + "@mail.example");
            // kv alternates keys and values and is applied last, so it overrides the defaults set
            // above.
            for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
            t.add(row);
        }
        login(user, "123456", false);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_menu_me);
        waitFor(() -> true);
        // Returns the first attached Personal fragment; if there is none, the test fails with an
        // AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof Personal) return (Personal) f;
        throw new AssertionError("no Personal");
    }

    /** A filled-in account's values. */
    static Object[] filled(Object... more) {
        // Key/value pairs in the form me takes. more is appended after the base, so a key repeated
        // in more overrides the base value when me puts the pairs in order.
        Object[] base = {"jp_Name", "李雷", "jp_AgeYear", 1980, "jp_Fpc", "浙江省/嘉兴市/南湖区", "jp_Mpc", "浙江省/杭州市/西湖区",
                "jp_TelorSj", "13900000009", "jp_About", "十年会计经验", "jp_Address", "南湖路1号", "jp_Reglb", "0,1,"};
        Object[] all = new Object[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    static JSONObject stored() {
        // Parses the user info JSON kept on the device again on every call, giving a fresh object.
        return JSON.parseObject(SPData.getUserinfo().getString("userinfo"));
    }

    static String tv(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens what {@code host} started last for a result, acts on it, waits for it to finish and hands its result back. */
    static <T extends Activity> T run(Activity host, Class<T> c, Consumer<T> act) {
        // Takes the next activity the host started for a result, so calls must follow the order in
        // which screens were opened; the class check fails early if the tap opened something else.
        Intent req = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(c.getName(), req.getComponent().getClassName());
        T a = launch(c, req);
        act.accept(a);
        waitFor(a::isFinishing);
        // The result goes back with the original start intent, so the host receives its own
        // request code.
        shadowOf(host).receiveResult(req, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        return a;
    }

    /** Me page shows the stored user; a freshly registered (nameless) account is asked to complete its info. */
    @Test
    public void mePageShowsUserAndPromptsIncompleteInfo() {
        Personal p = me(filled());
        assertEquals("李雷", tv(p.getView(), R.id.tv_jp_Name));
        assertEquals(row.getString("jp_Email"), tv(p.getView(), R.id.tv_jp_Email));
        assertNotNull(((ImageView) p.getView().findViewById(R.id.headimage)).getDrawable());
        // A filled account must not get the incomplete-info dialog: either none was created or it
        // is not showing.
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(none == null || !none.isShowing());

        // An account with no extra values has no name, which brings up the prompt.
        Personal fresh = me();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("个人基本信息未完善，请先完善基本信息", shadowOf(d).getMessage().toString());
        // The negative button is the one that opens the info editor, as the next assertion shows.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(PersonalInfor.class.getName(),
                shadowOf(fresh.getActivity()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Avatar from the camera (after a name edit, which stays stored) and from the gallery: cropped, uploaded, shown, stored. */
    @Test
    public void avatarFromCameraAndGallery() throws Exception {
        Personal p = me(filled());
        Activity main = p.getActivity();
        click(main, R.id.ll_infor);
        run(main, PersonalInfor.class, i -> {
            waitFor(() -> i.findViewById(R.id.sv_main).getVisibility() == View.VISIBLE);
            click(i, R.id.ll_jp_Name);
            run(i, com.welveza.app.views.EditActivity.class, e -> {
                type(e, R.id.et_name, "韩梅梅");
                click(e, R.id.btn_save);
            });
            click(i, R.id.btn_save);
        });
        assertEquals("韩梅梅", tv(p.getView(), R.id.tv_jp_Name));

        click(main, R.id.ll_headimage);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        // The first item of the avatar dialog asks for camera permission first. The grant is then
        // reported by calling the fragment's callback directly, with request code 200 and
        // PERMISSION_GRANTED (0).
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        p.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent cam = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file name is read from the capture intent, and a 400x300 JPEG is written
        // under that name in the cache's takephoto folder, taking the camera's part.
        jpeg(new File(main.getCacheDir(), "takephoto/" + out.getLastPathSegment()), 400, 300);
        // A camera result carries no data intent, because the picture is already in the output
        // file.
        String first = uploaded(p, cam, null, "");
        // The name edit made before the upload must survive the stored avatar update.
        assertEquals("韩梅梅", stored().getString("jp_Name"));

        click(main, R.id.ll_headimage);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File pic = new File(main.getCacheDir(), "gallery.jpg");
        jpeg(pic, 200, 500);
        // The gallery result names the file by its data uri; passing the first url makes the wait
        // require a different one.
        uploaded(p, pick, new Intent().setData(Uri.fromFile(pic)), first);
        assertEquals("韩梅梅", stored().getString("jp_Name"));
    }

    private static void jpeg(File f, int w, int h) throws Exception {
        f.getParentFile().mkdirs();
        // Both test sizes, 400x300 and 200x500, are not square, so a square image on the server
        // shows that it was cropped.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
    }

    /** Hands the picture back; waits for a new avatar on the server; checks it is served square, stored and shown; returns its url. */
    private static String uploaded(Personal p, Intent req, Intent data, String before) throws Exception {
        ImageView head = (ImageView) p.getView().findViewById(R.id.headimage);
        // Clearing the image first means the non-null drawable awaited later was set by this
        // upload.
        head.setImageDrawable(null);
        shadowOf(p.getActivity()).receiveResult(req, Activity.RESULT_OK, data);
        // Polls the live server row until its image url differs from the one given.
        waitFor(() -> !row.getString("jp_Img").equals(before));
        String url = row.getString("jp_Img");
        assertEquals(url, stored().getString("jp_Img"));
        BufferedImage img;
        // The uploaded image is fetched back from the server by its url path.
        try (InputStream in = new URL("http://www.jobsite.example" + url).openStream()) {
            img = ImageIO.read(in);
        }
        assertEquals(img.getWidth(), img.getHeight());
        waitFor(() -> head.getDrawable() != null);
        return url;
    }

    /** Account page shows the stored account; an unverified address gets the verification mail. */
    @Test
    public void accountPageSendsVerificationMail() {
        Personal p = me(filled());
        p.getView().findViewById(R.id.ll_account_manage).performClick();
        AccountManagePersonal a = follow(p.getActivity(), AccountManagePersonal.class);
        String email = row.getString("jp_Email");
        assertEquals("李雷", text(a, R.id.tv_jp_Name));
        assertEquals(email, text(a, R.id.tv_jp_Email2));
        // The new account has no verified-email flag, so the unverified label shows and the check
        // button sends mail.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_uncheck_email).getVisibility());
        click(a, R.id.btn_check);
        waitFor(() -> toast() != null && toast().startsWith("验证Email发送成功"));
        // The fake server records sent mail in its mail table, and one mail must be addressed to
        // this account.
        assertTrue(server.db().getJSONArray("mail").stream().anyMatch(m -> email.equals(((JSONObject) m).getString("to"))));

        // A second account created with the flag set hides the check button and shows the verified
        // label.
        p = me(filled("jp_ChekeEmail", true));
        p.getView().findViewById(R.id.ll_account_manage).performClick();
        a = follow(p.getActivity(), AccountManagePersonal.class);
        assertEquals(View.GONE, a.findViewById(R.id.btn_check).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_check_email).getVisibility());
    }
}
