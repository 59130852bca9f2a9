/*
 * Tests the personal info editor reached from the me page. Text fields are changed through the
 * single-line and multi-line editors, and other fields through pickers, choice dialogs and
 * switches. Each test ends in a save whose values are checked both in the server's account row and
 * in the user info stored on the device. Every test starts from an account made with
 * PersonalTest's filled values, so the old values the tests expect come from there.
 */
package com.welveza.app.me.personal;

import static com.welveza.app.me.personal.PersonalTest.filled;
import static com.welveza.app.me.personal.PersonalTest.me;
import static com.welveza.app.me.personal.PersonalTest.run;
import static com.welveza.app.me.personal.PersonalTest.stored;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.welveza.app.AppTest;
import com.welveza.app.R;
import com.welveza.app.views.EditActivity;
import com.welveza.app.views.EditTextActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

public class PersonalInforTest extends AppTest {

    /** Opens PersonalInfor from a filled account's me page, acts once it has loaded, and hands its result back. */
    private static Personal infor(Consumer<PersonalInfor> act) {
        Personal p = me(filled());
        click(p.getActivity(), R.id.ll_infor);
        run(p.getActivity(), PersonalInfor.class, i -> {
            // Fields are changed only after the scroll view becomes visible, that is once the
            // account has loaded into the form.
            waitFor(() -> i.findViewById(R.id.sv_main).getVisibility() == View.VISIBLE);
            act.accept(i);
            click(i, R.id.btn_save);
        });
        return p;
    }

    /**
     * Opens the single-line editor from the row, types the value and saves; run hands the result
     * back, so the form shows the new value.
     */
    private static void edit(Activity i, int rowId, String value) {
        click(i, rowId);
        run(i, EditActivity.class, e -> {
            type(e, R.id.et_name, value);
            click(e, R.id.btn_save);
        });
    }

    /** Name, retirement number, phone and address editors (back keeps the value, an empty name is refused), the self-description editor; saved. */
    @Test
    public void editorsAndSave() {
        Personal p = infor(i -> {
            click(i, R.id.ll_jp_Name);
            run(i, EditActivity.class, e -> {
                assertEquals("真实姓名", text(e, R.id.tv_title));
                assertEquals("李雷", text(e, R.id.et_name));
                type(e, R.id.et_name, "x");
                // Back after typing leaves the shown name unchanged.
                click(e, R.id.ib_back);
            });
            assertEquals("李雷", text(i, R.id.tv_jp_Name));
            // The editor accepts an empty name but the form's save refuses it with a toast; the
            // form stays open, so later edits still apply.
            edit(i, R.id.ll_jp_Name, "");
            click(i, R.id.btn_save);
            assertEquals("请填写真实姓名", toast());
            edit(i, R.id.ll_jp_Name, "王五");
            edit(i, R.id.ll_jp_TxCode, "TX001");
            edit(i, R.id.ll_jp_TelorSj, "13800000000");
            edit(i, R.id.ll_jp_Address, "西湖路2号");
            // The description row shows a status word, while its editor receives the full text.
            assertEquals("完整", text(i, R.id.tv_jp_About));
            click(i, R.id.ll_jp_About);
            run(i, EditTextActivity.class, e -> {
                assertEquals("十年会计经验", text(e, R.id.et_text));
                type(e, R.id.et_text, "十五年会计经验");
                click(e, R.id.btn_save);
            });
        });
        assertEquals("保存成功！", toast());
        assertEquals("王五", PersonalTest.tv(p.getView(), R.id.tv_jp_Name));
        // PersonalTest.row is the server's row object and stored() reparses the device copy, so
        // both must hold every edit.
        for (JSONObject o : new JSONObject[]{PersonalTest.row, stored()}) {
            assertEquals("王五", o.getString("jp_Name"));
            assertEquals("TX001", o.getString("jp_TxCode"));
            assertEquals("13800000000", o.getString("jp_TelorSj"));
            assertEquals("西湖路2号", o.getString("jp_Address"));
            assertEquals("十五年会计经验", o.getString("jp_About"));
        }
    }

    /**
     * Sets the given picker columns in order (first, second, third) and submits; columns with no
     * value keep their current position.
     */
    private static void pick(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {OptionsPickerView.ID_OPTIONS1, OptionsPickerView.ID_OPTIONS2, OptionsPickerView.ID_OPTIONS3};
        for (int k = 0; k < values.length; k++) ((NumberPicker) d.findViewById(ids[k])).setValue(values[k]);
        d.findViewById(OptionsPickerView.ID_SUBMIT).performClick();
    }

    /** Birth year, birthplace and current place pickers, the sex dialog, the purposes (the loaded one kept) and both switches; saved. */
    @Test
    public void pickersDialogsAndSwitchesSaved() {
        infor(i -> {
            assertEquals("享受其他服务", text(i, R.id.tv_jp_Reglb));
            click(i, R.id.ll_jp_AgeYear);
            // Index 10 of the year column gives 1937, so the column starts at 1927, the same base
            // that ResumeTest's year picker uses.
            pick(10);
            assertEquals("1937", text(i, R.id.tv_jp_AgeYear));
            click(i, R.id.ll_jp_Fpc);
            pick(1, 1, 2);
            assertEquals("江苏省/苏州市/昆山市", text(i, R.id.tv_jp_Fpc));
            click(i, R.id.ll_jp_Mpc);
            pick(2, 0, 1);
            click(i, R.id.ll_jp_Sex);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals("女", text(i, R.id.tv_jp_Sex));
            click(i, R.id.ll_jp_Reglb);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            // Item 0 is added to the loaded purpose rather than replacing it, and the stored value
            // changes from 0,1, to 1,1,.
            assertEquals("享受其他服务,求职找工作", text(i, R.id.tv_jp_Reglb));
            click(i, R.id.sv_jp_ShowTel);
            click(i, R.id.sv_jp_ShowEmail);
        });
        for (JSONObject o : new JSONObject[]{PersonalTest.row, stored()}) {
            assertEquals(1937, o.getIntValue("jp_AgeYear"));
            assertEquals("江苏省/苏州市/昆山市", o.getString("jp_Fpc"));
            // This value comes from the pick(2, 0, 1) on the current place row.
            assertEquals("上海市/上海市/徐汇区", o.getString("jp_Mpc"));
            // Sex is stored as the index of the chosen dialog item.
            assertEquals(1, o.getIntValue("jp_Sex"));
            assertEquals("1,1,", o.getString("jp_Reglb"));
            assertEquals(false, o.getBooleanValue("jp_ShowTel"));
            assertEquals(false, o.getBooleanValue("jp_ShowEmail"));
        }
    }
}
