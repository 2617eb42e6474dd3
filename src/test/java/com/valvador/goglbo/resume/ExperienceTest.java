/*
 * Robolectric tests of the resume's work-experience section, reusing EducationTest's helpers for
 * results, row clicks, typed names and date popups. The main test adds an entry (job title from a
 * category list and its popup, company, industry, dates, skill tags), checks the list text and
 * stored codes, edits the company and tags while hitting the duplicate-tag and three-tag limits,
 * then deletes it. The other tests check the category popup's window flags, and that an edit
 * opened from a parcelled intent offers the new job title's tags yet keeps the saved ones when
 * none are chosen again.
 */
package com.valvador.goglbo.resume;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.experience.CompanyIndustryActivity;
import com.valvador.goglbo.module.experience.CompanyNameActivity;
import com.valvador.goglbo.module.experience.ExperienceAddActivity;
import com.valvador.goglbo.module.experience.ExperienceEditActivity;
import com.valvador.goglbo.module.experience.LabelActivity;
import com.valvador.goglbo.module.position.PositionListActivity;
import com.valvador.goglbo.module.resume.ResumeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Store;

import static com.valvador.goglbo.resume.EducationTest.back;
import static com.valvador.goglbo.resume.EducationTest.click;
import static com.valvador.goglbo.resume.EducationTest.date;
import static com.valvador.goglbo.resume.EducationTest.find;
import static com.valvador.goglbo.resume.EducationTest.text;
import static com.valvador.goglbo.resume.EducationTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ExperienceTest extends AppTest {

    @Test
    public void experience() {
        EducationTest.login(store);
        ResumeActivity r = start(ResumeActivity.class, null);
        waitFor(() -> texts(r).contains("Ana Santos"));
        r.findViewById(R.id.edit_experice).performClick();
        ExperienceEditActivity list = next(ExperienceEditActivity.class);
        list.findViewById(R.id.add_experice).performClick();
        ExperienceAddActivity add = next(ExperienceAddActivity.class);

        // job title from the tree and its side popup
        add.findViewById(R.id.zhiye_layout).performClick();
        PositionListActivity pos = next(PositionListActivity.class);
        waitFor(() -> find(pos.findViewById(R.id.position_type_list), "Hospitality") != null);
        // Tapping a category opens its positions in a popup, not a new screen.
        click(pos.findViewById(R.id.position_type_list), "Hospitality", R.id.position_type_layout);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> find(pop, "Chef") != null);
        click(pop, "Chef", R.id.position_type_layout);
        // The position list finishes once "Chef" is chosen.
        back(add, pos);
        assertEquals("Chef", text(add, R.id.zhiye__value));

        add.findViewById(R.id.assistan_pany_layout).performClick();
        type(add, CompanyNameActivity.class, "Harbor Grill");
        add.findViewById(R.id.assistant_hang_layout).performClick();
        CompanyIndustryActivity ind = next(CompanyIndustryActivity.class);
        waitFor(() -> find(ind.findViewById(R.id.industry_list), "Restaurants") != null);
        // Tapping the cell selects the industry; sure_commit_tab then confirms it.
        find(ind.findViewById(R.id.industry_list), "Restaurants").performClick();
        ind.findViewById(R.id.sure_commit_tab).performClick();
        back(add, ind);
        // March 2016 to August 2020, listed later as 03.2016 and 08.2020.
        date(add.findViewById(R.id.full_startTime_layout), 3, 2016);
        date(add.findViewById(R.id.assistan_endTime_Llayout), 8, 2020);

        // skill tags: two of the career's and one custom
        add.findViewById(R.id.assistan_tech_Llayout).performClick();
        LabelActivity tags = next(LabelActivity.class);
        View flow = tags.findViewById(R.id.flowLayout);
        waitFor(() -> find(flow, "Western cuisine") != null);
        find(flow, "Western cuisine").performClick();
        find(flow, "Food safety").performClick();
        tags.findViewById(R.id.sure_commit_tab).performClick();
        back(add, tags);
        add.findViewById(R.id.submit_add_edu).performClick();
        waitFor(add::isFinishing);
        back(list, add);
        waitFor(() -> texts(list).contains("Harbor Grill"));
        // The list text in order, including the row's "Delete" label and the add button's text.
        assertEquals("[Chef, 03.2016 —, 08.2020, Harbor Grill, Western cuisine, Food safety, Delete, Add work experience]", texts(list).toString());
        Store.M e = store.experiences.get(0);
        // Codes follow the tap order: "Western cuisine" then "Food safety" are stored as 108 and
        // 102.
        assertEquals("100101|11|[108, 102]", e.s("positionCode") + "|" + e.s("industryCode") + "|" + e.s("skillCodes"));

        // edit: another company, tags chosen again with a custom one from the dialog
        click(list.findViewById(R.id.experience_list), "Harbor Grill", R.id.edit_experience_layout);
        ExperienceAddActivity edit = next(ExperienceAddActivity.class);
        // The stored tags are shown comma-joined with no space.
        assertEquals("Western cuisine,Food safety", text(edit, R.id.assistan_tech_value));
        edit.findViewById(R.id.assistan_pany_layout).performClick();
        type(edit, CompanyNameActivity.class, "Bay Hotel");
        edit.findViewById(R.id.assistan_tech_Llayout).performClick();
        LabelActivity tags2 = next(LabelActivity.class);
        View flow2 = tags2.findViewById(R.id.flowLayout);
        // Waiting for "+" ensures the tag flow has been laid out before tapping.
        waitFor(() -> find(flow2, "+") != null);
        find(flow2, "Cooking").performClick();
        find(flow2, "+").performClick();
        View dlg = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dlg.findViewById(R.id.label_edit_value)).setText("Cooking");
        dlg.findViewById(R.id.lable_right_btn).performClick();
        // A custom tag with an existing tag's name is refused with this toast.
        assertEquals("Tag already exists", ShadowToast.getTextOfLatestToast());
        ((EditText) dlg.findViewById(R.id.label_edit_value)).setText("Knife skills");
        dlg.findViewById(R.id.lable_right_btn).performClick();
        // The custom tag is added to the flow but must still be tapped to be chosen.
        find(flow2, "Knife skills").performClick();
        find(flow2, "Asian cuisine").performClick();
        find(flow2, "Bartending").performClick();
        // A fourth choice is refused, so "Bartending" is not saved.
        assertEquals("At most 3 skill tags", ShadowToast.getTextOfLatestToast());
        tags2.findViewById(R.id.sure_commit_tab).performClick();
        back(edit, tags2);
        edit.findViewById(R.id.submit_add_edu).performClick();
        waitFor(edit::isFinishing);
        back(list, edit);
        // Cooking, the custom tag and Asian cuisine are saved in tap order; the custom tag is
        // stored by its text among the numeric codes 101 and 109.
        assertEquals("Bay Hotel|[101, Knife skills, 109]", e.s("companyName") + "|" + e.s("skillCodes"));
        waitFor(() -> texts(list).contains("Knife skills"));

        // swipe open and delete; the resume shows the change
        click(list.findViewById(R.id.experience_list), "Bay Hotel", R.id.delete_experience);
        waitFor(() -> !texts(list).contains("Bay Hotel"));
        // Deleting in the list removes the entry from the backend.
        assertEquals(0, store.experiences.size());
        list.finish();
        back(r, list);
    }

    @Test
    public void categoryPopupTakesBackAndOutsideTaps() {
        EducationTest.login(store);
        // Started directly with no intent, to test the popup alone.
        PositionListActivity pos = start(PositionListActivity.class, null);
        waitFor(() -> find(pos.findViewById(R.id.position_type_list), "Hospitality") != null);
        click(pos.findViewById(R.id.position_type_list), "Hospitality", R.id.position_type_layout);
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Flags come from the window layout params of the popup's root view.
        int flags = ((android.view.WindowManager.LayoutParams) pop.getContentView().getRootView().getLayoutParams()).flags;
        // FLAG_NOT_FOCUSABLE is clear, so the popup can take focus and with it the back key.
        assertEquals(0, flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The outside-touch flag is set, so taps outside the popup are reported to it.
        assertEquals(android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, flags & android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    @Test
    public void editKeepsTagsAndOffersTheNewPositionsTags() {
        EducationTest.login(store);
        // Seeded with the codes the first test stored for "Western cuisine" and "Food safety".
        store.experiences.add(new Store.M().with("id", "900", "userId", "1", "ts", 900, "positionCode", "100101", "companyName", "Harbor Grill",
                "industryCode", "11", "workStartDate", "03.2016", "workEndDate", "08.2020", "skillCodes", Arrays.asList("108", "102")));
        ResumeActivity r = start(ResumeActivity.class, null);
        waitFor(() -> texts(r).contains("Harbor Grill"));
        r.findViewById(R.id.edit_experice).performClick();
        ExperienceEditActivity list = next(ExperienceEditActivity.class);
        waitFor(() -> texts(list).contains("Harbor Grill"));
        click(list.findViewById(R.id.experience_list), "Harbor Grill", R.id.edit_experience_layout);
        // the system hands the row to the edit screen in a parcel
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        // Rewinds to the start; without it createFromParcel would read from the end of the written
        // data.
        p.setDataPosition(0);
        // The edit screen gets the parcelled copy, so any extra that does not survive parcelling
        // is lost here too.
        ExperienceAddActivity edit = start(ExperienceAddActivity.class, Intent.CREATOR.createFromParcel(p));
        p.recycle();

        // a new job title: the tag screen offers its tags, not the old one's
        edit.findViewById(R.id.zhiye_layout).performClick();
        PositionListActivity pos = next(PositionListActivity.class);
        waitFor(() -> find(pos.findViewById(R.id.position_type_list), "Hospitality") != null);
        click(pos.findViewById(R.id.position_type_list), "Hospitality", R.id.position_type_layout);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> find(pop, "Waiter") != null);
        click(pop, "Waiter", R.id.position_type_layout);
        back(edit, pos);
        edit.findViewById(R.id.assistan_tech_Llayout).performClick();
        LabelActivity tags = next(LabelActivity.class);
        View flow = tags.findViewById(R.id.flowLayout);
        waitFor(() -> find(flow, "Cooking") != null);
        // "Western cuisine" belongs to the old title's tags and must not be offered for "Waiter".
        assertNull(find(flow, "Western cuisine"));
        // Closed without a result, so no tags are chosen again.
        tags.finish();

        // saved without choosing tags again: the tags stay
        edit.findViewById(R.id.submit_add_edu).performClick();
        waitFor(edit::isFinishing);
        Store.M e = store.experiences.get(0);
        // The position changes to Waiter's code while the saved skill codes stay.
        assertEquals("100102|[108, 102]", e.s("positionCode") + "|" + e.s("skillCodes"));
    }
}
