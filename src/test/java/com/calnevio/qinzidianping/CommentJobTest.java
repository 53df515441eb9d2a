/*
 * Seeds comments and photos straight into the stub server's Store, then drives the scenic,
 * publish, edit and My comments screens and checks both what they show and what the Store holds.
 * The helpers read the Store under its lock and find rows only among the list's laid-out children,
 * so a row must be on screen to be found. Tags built with nanoTime keep each test's comments apart
 * from any others in the store. nextId numbers both comments and images, and the picked-photo
 * state in PublishUtils is cleared before each test.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.publish.AlbumFolderActivity;
import com.calnevio.qinzidianping.publish.ImageGridActivity;
import com.calnevio.qinzidianping.publish.ImageItem;
import com.calnevio.qinzidianping.publish.ModifyCommentActivity;
import com.calnevio.qinzidianping.publish.ParentChildCommentPublishActivity;
import com.calnevio.qinzidianping.publish.PublishUtils;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Read, filter, vote on and report comments; post a comment with photos and edit it. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {

    /**
     * The counter is pre-incremented, so the first comment or image added gets 970001. addComment
     * and addImage share it, so their ids never collide with each other.
     */
    private static int nextId = 970000;

    /** The picked photos are static app state; a screen left open by another test must not hand them on. */
    @Before
    public void clearPickedPhotos() {
        PublishUtils.reset();
    }

    /** A comment put straight into the server's store; returns its id. */
    static int addComment(int scenicId, int userId, String recipe, int star, String babyLike, String age, long ago) {
        // The record is built and added while holding the store's lock, as the other store
        // accesses in these tests do.
        Store store = AppDriver.server().store();
        synchronized (store) {
            JsonObject c = new JsonObject();
            c.addProperty("id", ++nextId);
            c.addProperty("scenic_id", scenicId);
            c.addProperty("user_id", userId);
            // ago is subtracted from Store.now(). readFilterVoteAndReportComments expects an ago
            // of 1000 to show as 16分钟前, which is 1000 / 60 rounded down.
            c.addProperty("added_time", Store.now() - ago);
            c.addProperty("age", age);
            // The voters array starts empty, so the comment shows 0 likes until someone votes.
            c.add("voters", new JsonArray());
            c.addProperty("recipe", recipe);
            c.addProperty("star", star);
            c.addProperty("baby_like", babyLike);
            c.addProperty("traffic", "");
            c.addProperty("food", "");
            store.comments.add(c);
            return nextId;
        }
    }

    /** The shown comment texts that start with the tag, top to bottom. */
    private static List<String> mine(ScenicActivity a, String tag) {
        // Only the laid-out children are scanned, so comments scrolled off screen are missed. The
        // tag prefix keeps out comments other tests added.
        List<String> out = new ArrayList<>();
        for (int k = 0; k < a.commentListView.getChildCount(); k++) {
            TextView t = (TextView) a.commentListView.getChildAt(k).findViewById(R.id.parent_child_list_item_content_tv);
            if (t != null && t.getText().toString().startsWith(tag)) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /**
     * Needs an exact text match. It returns null both when no such comment exists and when its row
     * is not laid out.
     */
    private static View row(ScenicActivity a, String recipe) {
        for (int k = 0; k < a.commentListView.getChildCount(); k++) {
            View r = a.commentListView.getChildAt(k);
            TextView t = (TextView) r.findViewById(R.id.parent_child_list_item_content_tv);
            if (t != null && recipe.equals(t.getText().toString())) {
                return r;
            }
        }
        return null;
    }

    /**
     * Gathers the voter ids of the comment with this id. The list is empty when the comment has no
     * votes or no longer exists.
     */
    private static List<Integer> voters(int commentId) {
        Store store = AppDriver.server().store();
        synchronized (store) {
            List<Integer> out = new ArrayList<>();
            for (JsonObject c : store.comments) {
                if (c.get("id").getAsInt() == commentId) {
                    c.getAsJsonArray("voters").forEach(v -> out.add(v.getAsInt()));
                }
            }
            return out;
        }
    }

    /**
     * True when any stored report names this comment id.
     */
    private static boolean reported(int commentId) {
        Store store = AppDriver.server().store();
        synchronized (store) {
            return store.reports.stream().anyMatch(r -> r.get("comment_id").getAsInt() == commentId);
        }
    }

    private static EditText edit(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    @Test
    public void readFilterVoteAndReportComments() {
        // The tag keeps this test's two comments apart from the others on scenic 202.
        String tag = "t2-read-" + System.nanoTime();
        addComment(202, 2, tag + "-older", 3, "", "2", 2000);
        int newer = addComment(202, 2, tag + "-newer", 5, "滑梯", "8", 1000);
        AppDriver.login();
        ScenicActivity a = ScenicJobTest.open("202");
        // The older comment is added first and listed last, so waiting for its row means both rows
        // are present.
        assertTrue(AppDriver.waitFor(() -> row(a, tag + "-older") != null));
        // The newer comment, added 1000 ago, is listed above the older one, added 2000 ago.
        assertEquals(Arrays.asList(tag + "-newer", tag + "-older"), mine(a, tag));
        List<String> newerRow = AppDriver.texts(row(a, tag + "-newer"));
        // The row is expected to show user 2's name, the age as 宝宝8岁, the baby-like text and the
        // relative time.
        assertTrue(newerRow.toString(), newerRow.containsAll(Arrays.asList("baba_zoulu", "宝宝8岁", "滑梯", "16分钟前")));

        ((Spinner) a.findViewById(R.id.parent_child_statistics_comment_spinner)).setSelection(2);
        // Selecting comment spinner item 2 keeps the 5-star newer comment and drops the 3-star
        // older one.
        assertTrue(AppDriver.waitFor(() -> mine(a, tag).equals(Arrays.asList(tag + "-newer"))));

        row(a, tag + "-newer").findViewById(R.id.parent_child_comment_item_vote_up_btn).performClick();
        // The vote stores the signed-in user's id 1 among the comment's voters. The like count
        // then shows 1.
        assertTrue(AppDriver.waitFor(() -> voters(newer).contains(1)));
        assertTrue(AppDriver.waitFor(() -> "1".equals(((TextView) row(a, tag + "-newer")
                .findViewById(R.id.parent_child_list_item_like_num_tv)).getText().toString())));
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        // A second tap on the same button withdraws the vote, leaving voters empty again.
        row(a, tag + "-newer").findViewById(R.id.parent_child_comment_item_vote_up_btn).performClick();
        assertTrue(AppDriver.waitFor(() -> "取消点赞成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(voters(newer).isEmpty());

        // Reporting first asks for confirmation. The report reaches the store only after 确定 is
        // pressed.
        row(a, tag + "-newer").findViewById(R.id.parent_child_comment_item_report_layout).performClick();
        assertTrue(AppDriver.dialogTexts().contains("您确定要举报吗？"));
        AppDriver.clickDialog("确定");
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("举报成功！")));
        assertTrue(reported(newer));
    }

    /** Adds one new photo through the form's add cell, the album option and the image grid's confirm. */
    private static void pickPhoto(ActivityController<? extends Activity> form, int gridId) throws Exception {
        // The grid's last cell is the add cell. After the pick the grid should have one cell more
        // than the cells it started with.
        Activity screen = form.get();
        GridView photos = (GridView) screen.findViewById(gridId);
        int cells = photos.getAdapter().getCount();
        photos.performItemClick(null, cells - 1, 0);
        // The add cell opens a popup window, and its Photo option starts the album folder screen.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        assertEquals(AlbumFolderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The form is paused and stopped while the picking screens are in front, and restarted
        // afterwards, so it takes up the new pick on return.
        form.pause().stop();
        // A real 40×30 JPEG is written to the cache, so the image grid has a file to load and
        // upload.
        File photo = new File(screen.getCacheDir(), "t2photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.imagePath = photo.getPath();
        ArrayList<ImageItem> album = new ArrayList<>();
        album.add(item);
        // The image grid is launched directly with a one-item album in place of the album folder
        // screen's answer.
        ImageGridActivity grid = AppDriver.launch(ImageGridActivity.class, new Intent().putExtra("imagelist", album));
        ((GridView) grid.findViewById(R.id.image_grid_list_view)).getChildAt(0).findViewById(R.id.image).performClick();
        AppDriver.click(grid, R.id.image_grid_confirm_btn);
        // The form is brought back to the front before the check that follows.
        form.restart().resume();
        // The photo counts once its bitmap is loaded; it is uploadable once also saved to the cache.
        assertTrue(AppDriver.waitFor(() -> photos.getAdapter().getCount() == cells + 1
                && PublishUtils.selectedCount == PublishUtils.paths.size()));
    }

    /**
     * A stored image counts for the comment only when its subject is "4" and its subject_id equals
     * the comment id.
     */
    private static List<String> imagesOf(int commentId) {
        Store store = AppDriver.server().store();
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (JsonObject im : store.images) {
                if ("4".equals(im.get("subject").getAsString()) && im.get("subject_id").getAsInt() == commentId) {
                    out.add(im.get("image").getAsString());
                }
            }
            return out;
        }
    }

    private static MyCommentActivity myComments(String shown) {
        // The list loads asynchronously, so the helper first waits until the loaded comments
        // include the text.
        MyCommentActivity mine = AppDriver.launch(MyCommentActivity.class);
        assertTrue(AppDriver.waitFor(() -> mine.comments.stream().anyMatch(c -> shown.equals(c.getRecipe()))));
        // Only the rows on screen are laid out, and comments of the same second may list this one lower.
        for (int k = 0; k < mine.comments.size(); k++) {
            if (shown.equals(mine.comments.get(k).getRecipe())) {
                // The header views count toward list positions, so their count is added to the
                // comment's index to scroll its row into view.
                mine.listView.setSelection(k + mine.listView.getHeaderViewsCount());
            }
        }
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(mine).contains(shown)));
        return mine;
    }

    /** Opens the edit screen of one's own comment from its row in My comments. */
    private static ActivityController<ModifyCommentActivity> openEdit(MyCommentActivity mine, String text) {
        // Finds the row showing the text and clicks its modify button, which starts the edit
        // screen.
        ViewGroup list = (ViewGroup) mine.findViewById(R.id.my_comment_list_view);
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView t = (TextView) list.getChildAt(k).findViewById(R.id.fragment_my_comment_item_content_tv);
            if (t != null && text.equals(t.getText().toString())) {
                list.getChildAt(k).findViewById(R.id.fragment_my_comment_item_modify_btn).performClick();
            }
        }
        // The edit screen is built from the started intent and taken through setup, and its
        // controller is returned so tests can pause and restart it.
        return Robolectric.buildActivity(ModifyCommentActivity.class, AppDriver.nextStarted(mine).intent).setup();
    }

    /** Adds a photo of user 1 to the comment on the server and returns its address. */
    private static String addImage(int commentId, String name) {
        Store store = AppDriver.server().store();
        // The address is built from the store's host, so the app can load the file from the stub
        // server.
        String url = store.host + "/files/" + name + commentId + ".jpg";
        synchronized (store) {
            JsonObject im = new JsonObject();
            im.addProperty("id", ++nextId);
            im.addProperty("user_id", 1);
            // Subject "4" and this subject_id are what imagesOf matches on.
            im.addProperty("subject", "4");
            im.addProperty("subject_id", commentId);
            im.addProperty("scenic_id", 2202);
            im.addProperty("image", url);
            im.addProperty("thumb", url);
            store.images.add(im);
        }
        return url;
    }

    /**
     * With two old photos and no reply yet, two deletes in a row must remove both photos from the
     * server.
     */
    @Test
    public void editingDeletesTwoOldPhotosBeforeTheFirstReply() throws Exception {
        Store store = AppDriver.server().store();
        String text = "t2-two-" + System.nanoTime();
        int id = addComment(2202, 1, text, 3, "", "15", 100);
        addImage(id, "t2first");
        addImage(id, "t2second");
        AppDriver.login();
        ActivityController<ModifyCommentActivity> form = openEdit(myComments(text), text);
        GridView photos = (GridView) form.get().findViewById(R.id.parent_child_comment_publish_grid_view);
        // The grid shows the two old photos plus the add cell, three cells in all.
        assertTrue(AppDriver.waitFor(() -> photos.getAdapter().getCount() == 3));
        // Clicking cell 0 opens the photo viewer on the first photo.
        photos.performItemClick(null, 0, 0);
        Activity viewer = AppDriver.follow(form.get());
        // The server answers neither delete until both are sent.
        synchronized (store) {
            AppDriver.click(viewer, R.id.photo_bt_del);
            AppDriver.click(viewer, R.id.photo_bt_del);
        }
        // Once the lock is released, the server handles both deletes and no image of the comment
        // is left.
        assertTrue(AppDriver.waitFor(() -> imagesOf(id).isEmpty()));
    }

    /**
     * A photo picked during the edit is deleted only locally. The comment's old photo stays on the
     * server.
     */
    @Test
    public void editingDeletesAPhotoAddedInTheEdit() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String text = "t2-added-" + System.nanoTime();
        int id = addComment(2202, 1, text, 3, "", "15", 100);
        addImage(id, "t2kept");
        AppDriver.login();
        ActivityController<ModifyCommentActivity> form = openEdit(myComments(text), text);
        GridView photos = (GridView) form.get().findViewById(R.id.parent_child_comment_publish_grid_view);
        // One old photo plus the add cell gives two cells.
        assertTrue(AppDriver.waitFor(() -> photos.getAdapter().getCount() == 2));
        pickPhoto(form, R.id.parent_child_comment_publish_grid_view);
        // After the pick, cell 1 is the newly added photo, and clicking it opens the viewer on
        // that photo.
        photos.performItemClick(null, 1, 1);
        Activity viewer = AppDriver.follow(form.get());
        AppDriver.click(viewer, R.id.photo_bt_del);
        AppDriver.click(viewer, R.id.photo_bt_enter);
        // One path remains after the delete, and the server still holds the kept photo, since the
        // new one was never uploaded.
        assertEquals(1, PublishUtils.paths.size());
        assertEquals(1, imagesOf(id).size());
    }

    /**
     * Deleting an old photo in the viewer removes it from the server at once. A photo picked
     * afterwards is uploaded when the edit is saved.
     */
    @Test
    public void editingDeletesAnOldPhotoAndUploadsANewOne() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String text = "t2-edit-" + System.nanoTime();
        int id = addComment(2202, 1, text, 3, "", "15", 100);
        String oldImage = addImage(id, "t2old");
        AppDriver.login();
        ActivityController<ModifyCommentActivity> form = openEdit(myComments(text), text);
        GridView photos = (GridView) form.get().findViewById(R.id.parent_child_comment_publish_grid_view);
        assertTrue(AppDriver.waitFor(() -> photos.getAdapter().getCount() == 2));

        photos.performItemClick(null, 0, 0);
        // The form is stopped while the viewer is in front, as when a real screen covers it.
        form.pause().stop();
        Activity viewer = AppDriver.follow(form.get());
        AppDriver.click(viewer, R.id.photo_bt_del);
        // The old photo is gone from the server before the edit is submitted.
        assertTrue(AppDriver.waitFor(() -> imagesOf(id).isEmpty()));
        form.restart().resume();
        // Only the add cell is left after the restart.
        assertTrue(AppDriver.waitFor(() -> photos.getAdapter().getCount() == 1));

        pickPhoto(form, R.id.parent_child_comment_publish_grid_view);
        AppDriver.click(form.get(), R.id.parent_child_comment_publish_btn);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("修改成功！")));
        // After saving, the comment has one image on the server, and the old photo's address is
        // not among its images.
        assertTrue(AppDriver.waitFor(() -> imagesOf(id).size() == 1));
        assertFalse(imagesOf(id).contains(oldImage));
        AppDriver.clickDialog("确定");
        // Dismissing the success dialog finishes the edit screen.
        assertTrue(form.get().isFinishing());
    }

    /**
     * Posts a comment with one photo from scenic 2202, then reopens it through My comments to
     * check the prefilled fields, an empty edit's refusal and a saved edit.
     */
    @Test
    public void postCommentWithPhotoThenEditItFromMyComments() throws Exception {
        Store store = AppDriver.server().store();
        String text = "t2-post-" + System.nanoTime();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver.login();
        ScenicActivity scenic = ScenicJobTest.open("2202");
        // The test waits until the scenic has loaded before tapping the publish button.
        assertTrue(AppDriver.waitFor(() -> scenic.scenic != null));
        AppDriver.click(scenic, R.id.spot_publish_btn);
        ActivityController<ParentChildCommentPublishActivity> form = Robolectric.buildActivity(
                ParentChildCommentPublishActivity.class, AppDriver.nextStarted(scenic).intent).setup();
        ParentChildCommentPublishActivity pub = form.get();

        pickPhoto(form, R.id.parent_child_comment_publish_grid_view);

        ((RatingBar) pub.findViewById(R.id.parent_child_comment_publish_rating_bar)).setRating(4);
        edit(pub, R.id.parent_child_comment_publish_strategy_et).setText(text);
        edit(pub, R.id.parent_child_comment_publish_baby_like_et).setText("喂鸭子");
        AppDriver.click(pub, R.id.parent_child_comment_publish_btn);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("发表成功！")));
        // The loop keeps the last stored comment whose recipe equals the text. posted stays null
        // if none matches.
        JsonObject posted = null;
        synchronized (store) {
            for (JsonObject c : store.comments) {
                posted = text.equals(c.get("recipe").getAsString()) ? c : posted;
            }
            assertNotNull(posted);
            assertEquals(2202, posted.get("scenic_id").getAsInt());
            assertEquals(1, posted.get("user_id").getAsInt());
            assertEquals(4, posted.get("star").getAsInt());
            assertEquals("喂鸭子", posted.get("baby_like").getAsString());
        }
        // The picked photo was uploaded under the new comment's id.
        assertEquals(1, imagesOf(posted.get("id").getAsInt()).size());
        AppDriver.clickDialog("确定");
        assertTrue(pub.isFinishing());
        // The scenic list is not refreshed until the publish screen's result is returned to it.
        assertNull(row(scenic, text));
        AppDriver.returnResult(pub, scenic);
        assertTrue(AppDriver.waitFor(() -> row(scenic, text) != null));

        MyCommentActivity mine = myComments(text);
        ModifyCommentActivity edit = openEdit(mine, text).get();
        assertEquals(text, edit(edit, R.id.parent_child_comment_publish_strategy_et).getText().toString());
        assertEquals("喂鸭子", edit(edit, R.id.parent_child_comment_publish_baby_like_et).getText().toString());
        GridView photos = (GridView) edit.findViewById(R.id.parent_child_comment_publish_grid_view);
        // The edit screen loads the posted comment's one photo, so the grid holds the photo and
        // the add cell.
        assertTrue(AppDriver.waitFor(() -> photos.getAdapter().getCount() == 2));
        // An edit that empties the comment is refused as an empty new one is.
        edit(edit, R.id.parent_child_comment_publish_strategy_et).setText("");
        AppDriver.click(edit, R.id.parent_child_comment_publish_btn);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("请填写点评内容")));
        AppDriver.clickDialog("确定");
        edit(edit, R.id.parent_child_comment_publish_strategy_et).setText(text + "-edited");
        AppDriver.click(edit, R.id.parent_child_comment_publish_btn);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("修改成功！")));
        synchronized (store) {
            // posted is the store's own object, and the server's update changes it in place, so no
            // new lookup is needed.
            assertEquals(text + "-edited", posted.get("recipe").getAsString());
        }
        AppDriver.clickDialog("确定");
        AppDriver.returnResult(edit, mine);
        // My comments shows the new text only after the edit screen's result reaches it.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(mine).contains(text + "-edited")));
    }

    @Test
    public void voteWithoutSignInIsSentOnceSignedIn() throws Exception {
        String tag = "t2-vote-" + System.nanoTime();
        int id = addComment(701, 2, tag, 4, "", "5", 500);
        ScenicActivity a = ScenicJobTest.open("701");
        assertTrue(AppDriver.waitFor(() -> row(a, tag) != null));
        row(a, tag).findViewById(R.id.parent_child_comment_item_vote_up_btn).performClick();
        // A vote tapped while signed out is not sent, so the store keeps no voters.
        assertTrue(voters(id).isEmpty());
        AppDriver.signInFrom(a);
        assertTrue(AppDriver.waitFor(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast())));
        // After sign-in the held vote is sent once, leaving exactly user 1.
        assertEquals(Arrays.asList(1), voters(id));
    }

    @Test
    public void reportWithoutSignInIsSentOnceSignedIn() throws Exception {
        String tag = "t2-report-" + System.nanoTime();
        int id = addComment(701, 2, tag, 2, "", "5", 600);
        ScenicActivity a = ScenicJobTest.open("701");
        assertTrue(AppDriver.waitFor(() -> row(a, tag) != null));
        row(a, tag).findViewById(R.id.parent_child_comment_item_report_layout).performClick();
        AppDriver.clickDialog("确定");
        // Confirming a report while signed out sends nothing.
        assertFalse(reported(id));
        AppDriver.signInFrom(a);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("举报成功！")));
        assertTrue(reported(id));
    }

    @Test
    public void ageAndOrderFiltersChangeTheListedComments() {
        String tag = "t2-filter-" + System.nanoTime();
        // The three comments get 1, 0 and 2 votes, star 2, 5 and 4, and ages "2", "8" and "4".
        int once = addComment(702, 2, tag + "-a", 2, "", "2", 100);
        addComment(702, 2, tag + "-b", 5, "", "8", 200);
        int twice = addComment(702, 2, tag + "-c", 4, "", "4", 300);
        Store store = AppDriver.server().store();
        synchronized (store) {
            ActivitiesJobTest.find(store.comments, "id", String.valueOf(once)).getAsJsonArray("voters").add(1);
            ActivitiesJobTest.find(store.comments, "id", String.valueOf(twice)).getAsJsonArray("voters").add(1);
            ActivitiesJobTest.find(store.comments, "id", String.valueOf(twice)).getAsJsonArray("voters").add(2);
        }
        ScenicActivity a = ScenicJobTest.open("702");
        assertTrue(AppDriver.waitFor(() -> row(a, tag + "-c") != null));
        // By default the newest comes first: a was added 100 ago, b 200 ago and c 300 ago.
        assertEquals(Arrays.asList(tag + "-a", tag + "-b", tag + "-c"), mine(a, tag));

        // 按点赞数: the most liked first, whatever their stars.
        ((Spinner) a.findViewById(R.id.parent_child_statistics_sort_spinner)).setSelection(1);
        // Sort item 1 orders by votes: c with 2, then a with 1, then b with 0, even though b has
        // the most stars.
        assertTrue(AppDriver.waitFor(() -> mine(a, tag).equals(Arrays.asList(tag + "-c", tag + "-a", tag + "-b"))));
        ((Spinner) a.findViewById(R.id.parent_child_statistics_age_spinner)).setSelection(2);
        // Age spinner item 2 leaves only c, whose age is "4".
        assertTrue(AppDriver.waitFor(() -> mine(a, tag).equals(Arrays.asList(tag + "-c"))));
        ((Spinner) a.findViewById(R.id.parent_child_statistics_age_spinner)).setSelection(0);
        // Age spinner item 0 lists all three comments again.
        assertTrue(AppDriver.waitFor(() -> mine(a, tag).size() == 3));
    }

    /**
     * Publishing from the scenic screen first asks for sign-in. An empty comment is then refused
     * and nothing is stored.
     */
    @Test
    public void publishNeedsSignInAndAnEmptyCommentIsRefused() throws Exception {
        Store store = AppDriver.server().store();
        ScenicActivity a = ScenicJobTest.open("2201");
        assertTrue(AppDriver.waitFor(() -> a.scenic != null));
        AppDriver.click(a, R.id.spot_publish_btn);
        AppDriver.signInFrom(a);
        Activity pub = AppDriver.follow(a);
        assertTrue(pub instanceof ParentChildCommentPublishActivity);
        int before;
        synchronized (store) {
            // The comment count is taken before the attempt, so an empty submit can be shown to
            // add nothing.
            before = store.comments.size();
        }
        AppDriver.click(pub, R.id.parent_child_comment_publish_btn);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("请填写点评内容")));
        synchronized (store) {
            assertEquals(before, store.comments.size());
        }
        // The refused form stays open, so the user can fill it in.
        assertFalse(pub.isFinishing());
    }

    /**
     * A comment deleted from the server after it was listed can neither be voted on nor reported:
     * the server's message is shown and nothing changes.
     */
    @Test
    public void voteAndReportOfACommentGoneFromTheServerChangeNothing() {
        String tag = "t2-gone-" + System.nanoTime();
        int id = addComment(701, 2, tag, 3, "", "5", 700);
        AppDriver.login();
        ScenicActivity a = ScenicJobTest.open("701");
        assertTrue(AppDriver.waitFor(() -> row(a, tag) != null));
        Store store = AppDriver.server().store();
        synchronized (store) {
            // The row stays on screen, but the server no longer knows the comment.
            store.comments.removeIf(c -> c.get("id").getAsInt() == id);
        }
        row(a, tag).findViewById(R.id.parent_child_comment_item_vote_up_btn).performClick();
        row(a, tag).findViewById(R.id.parent_child_comment_item_report_layout).performClick();
        AppDriver.clickDialog("确定");
        // The server's message for the missing comment is shown in a dialog.
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("点评不存在")));
        // The like count stays 0, no success toast appears, and no report is stored.
        assertEquals("0", ((TextView) row(a, tag).findViewById(R.id.parent_child_list_item_like_num_tv)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(reported(id));
    }

    /**
     * Opened directly while signed out, the publish screen sends the user to log in. Backing out
     * of login closes it as cancelled, while signing in later sets up its photo grid.
     */
    @Test
    public void publishScreenOpenedSignedOutAsksForLoginAndClosesWhenItIsLeft() throws Exception {
        AppDriver.server();
        Intent link = new Intent().putExtra("scenic_id", 2201);
        ParentChildCommentPublishActivity left = AppDriver.launch(ParentChildCommentPublishActivity.class, link);
        // Opening while signed out starts the login screen straight away.
        Activity login = AppDriver.follow(left);
        assertTrue(login instanceof LoginActivity);
        login.onBackPressed();
        // Backing out of login and returning its result closes the publish screen with
        // RESULT_CANCELED.
        AppDriver.returnResult(login, left);
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());

        ActivityController<ParentChildCommentPublishActivity> form = Robolectric.buildActivity(
                ParentChildCommentPublishActivity.class, link).setup();
        ParentChildCommentPublishActivity signed = form.get();
        // Until sign-in the photo grid gets no adapter.
        assertNull(((GridView) signed.findViewById(R.id.parent_child_comment_publish_grid_view)).getAdapter());
        // The form is stopped and restarted, as when coming back from the login screen, before
        // signInFrom completes the sign-in.
        form.pause().stop().restart();
        AppDriver.signInFrom(signed);
        // After sign-in the grid has its adapter and the form stays open.
        assertNotNull(((GridView) signed.findViewById(R.id.parent_child_comment_publish_grid_view)).getAdapter());
        assertFalse(signed.isFinishing());
    }
}
