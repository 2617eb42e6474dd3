/*
 * Robolectric tests for the resume's certificate grid, whose last cell adds photos through the
 * multi-image selector; uploaded URLs land in the fake backend's "certificates" list and the files
 * in store.files. The first test picks two of three album photos, checks the uploads and toast,
 * then deletes one in the pager viewer and checks the grid shrinks. The second deletes while
 * swiping to the next page before the reply and checks that the deleted URL, not the visible one,
 * is dropped and that the viewer's result lists the rest.
 */
package com.valvador.goglbo.resume;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.resume.ResumeActivity;
import com.valvador.goglbo.module.userinfo.imgae_upload.activity.MultiImageSelectorActivity;
import com.valvador.goglbo.module.userinfo.imgae_upload.activity.ViewPagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CertificateTest extends AppTest {

    @Test
    public void pickUploadViewAndDeleteCertificates() throws Exception {
        ResumeTest.login(store);
        AlbumTest.photos("my diploma.png", "my licence.png", "other.png");
        ResumeActivity a = start(ResumeActivity.class, null);
        waitFor(() -> AppTest.texts(a).contains("Ana Santos"));
        GridView grid = a.findViewById(R.id.activity_news_publish_grid_view);
        assertEquals(1, grid.getAdapter().getCount());                 // only the "add" cell
        grid.performItemClick(null, 0, 0);
        MultiImageSelectorActivity pick = next(MultiImageSelectorActivity.class);
        RecyclerView photos = pick.findViewById(R.id.mis_grid);
        waitFor(() -> photos.getChildCount() == 3);
        photos.getChildAt(0).performClick();
        photos.getChildAt(1).performClick();
        ResumeTest.click(pick, R.id.mis_commit);
        ResumeTest.back(pick, a);
        List<String> certs = store.user("1").sl("certificates");
        // Two certificates plus the add cell make three grid cells.
        waitFor(() -> certs.size() == 2 && grid.getAdapter().getCount() == 3);
        // Each stored file is keyed by its URL without the server base.
        for (String url : certs) assertTrue(url, store.files.containsKey(url.substring(server.baseUrl().length())));
        // The test accepts either upload order, so the diploma may be first or second.
        assertTrue(certs.get(0).endsWith("my diploma.png") || certs.get(1).endsWith("my diploma.png"));
        assertEquals(a.getString(R.string.certificate), ShadowToast.getTextOfLatestToast());

        // open the first one and delete it
        grid.performItemClick(null, 0, 0);
        ViewPagerActivity view = next(ViewPagerActivity.class);
        String first = certs.get(0);
        ResumeTest.click(view, R.id.mDelete);
        AttachmentTest.confirm();
        // Both the backend list and the viewer's pager must drop to one page.
        waitFor(() -> certs.size() == 1 && ((android.support.v4.view.ViewPager) view.findViewById(R.id.mViewPager)).getAdapter().getCount() == 1);
        assertTrue(!certs.contains(first));
        view.onBackPressed();
        // Hands the viewer's result to the resume screen, whose grid then shows one certificate
        // plus the add cell.
        ResumeTest.back(view, a);
        waitFor(() -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void swipingWhileTheDeleteRunsDropsTheDeletedOne() throws Exception {
        ResumeTest.login(store);
        AlbumTest.photos();
        List<String> certs = store.user("1").sl("certificates");
        String first = server.baseUrl() + "/goglbo/seed/first.png", second = server.baseUrl() + "/goglbo/seed/second.png";
        certs.addAll(Arrays.asList(first, second));
        ResumeActivity a = start(ResumeActivity.class, null);
        GridView grid = a.findViewById(R.id.activity_news_publish_grid_view);
        // The two seeded certificates plus the add cell.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 0, 0);
        ViewPagerActivity view = next(ViewPagerActivity.class);
        android.support.v4.view.ViewPager pager = view.findViewById(R.id.mViewPager);
        ResumeTest.click(view, R.id.mDelete);
        AttachmentTest.confirm();
        pager.setCurrentItem(1);                                        // swiped on before the reply
        waitFor(() -> certs.size() == 1 && pager.getAdapter().getCount() == 1);
        // The first URL is removed even though page 1 is showing when the reply arrives.
        assertEquals(Arrays.asList(second), certs);
        view.onBackPressed();
        // The back press finishes the viewer with the remaining URLs under "selectedImage".
        assertEquals(certs, shadowOf(view).getResultIntent().getStringArrayListExtra("selectedImage"));
    }
}
