/*
 * Checks the parking-card flow from ApplyCardFragmentActivity. A car is added through
 * MyCarAddActivity with two photos picked through the image picker request. The car must appear in
 * the apply screen's list, and once applied for, under MyParkingCardFragmentActivity. A second
 * test checks that a reload after a new car lists each car exactly once. Both tests wait on rows
 * beyond the list's header and footer views, because adapter counts include them.
 */
package com.mobile.community.fragment.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.card.ApplyCardFragmentActivity;
import com.mobile.community.activity.card.MyParkingCardFragmentActivity;
import com.mobile.community.activity.mine.MyCarAddActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Applying for a parking card: the resident adds a car with its photo and licence photo from the
 * application screen, the car shows in that screen's list, and once applied for, the application
 * shows under my parking cards.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCarForCardTest {

    /**
     * Gives each test a fresh folder for its photo files, and removes them afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
        // Grants storage read permission on the shadow application before any screen asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aCarAddedWithPhotosIsListedForTheApplication() throws Exception {
        ApplyCardFragmentActivity apply = Robolectric.buildActivity(ApplyCardFragmentActivity.class).setup().get();
        // Idling lets the apply screen's first load run before the add button is tapped.
        PropertyServiceSession.idle();
        apply.findViewById(R.id.apply_car_foot_add_btn).performClick();
        // The add button starts the add-car screen; its recorded Intent is used to build it.
        Intent next = shadowOf(apply).getNextStartedActivity();
        MyCarAddActivity add = Robolectric.buildActivity(MyCarAddActivity.class, next).setup().get();

        ((EditText) add.findViewById(R.id.car_number)).setText("粤B12345");
        ((EditText) add.findViewById(R.id.car_brand)).setText("Sedan");
        // The car photo and the licence photo each go through their own picker request.
        pickPhoto(add, R.id.car_photo_btn, "car.jpg");
        pickPhoto(add, R.id.car_drive_photo_btn, "licence.jpg");
        add.findViewById(R.id.save_btn).performClick();
        // The add screen finishes once its save reply has been handled.
        PropertyServiceSession.waitFor(add::isFinishing);

        ListView list = (ListView) apply.findViewById(R.id.listview);
        // The apply screen stays open and must show the new car, so the wait is for a row beyond
        // its header and footer.
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("粤B12345", ((TextView) row.findViewById(R.id.apply_car_list_item_carnum)).getText().toString());

        // the car is applied for, and the application is listed under my parking cards
        apply.findViewById(R.id.apply_car_foot_save_btn).performClick();
        // Saving the application finishes the apply screen.
        PropertyServiceSession.waitFor(apply::isFinishing);
        MyParkingCardFragmentActivity mine = Robolectric.buildActivity(MyParkingCardFragmentActivity.class).setup().get();
        ListView applications = (ListView) mine.findViewById(R.id.listview);
        // The applications list loads from the backend, so it needs the same wait for a row beyond
        // header and footer.
        PropertyServiceSession.waitFor(() -> applications.getAdapter().getCount() > applications.getHeaderViewsCount() + applications.getFooterViewsCount());
        View application = applications.getAdapter().getView(applications.getHeaderViewsCount(), null, applications);
        assertEquals("粤B12345", ((TextView) application.findViewById(R.id.apply_car_list_item_car_num)).getText().toString());
    }

    @Test
    public void aCarAddedBesideAListedOneIsListedOnceWithIt() throws Exception {
        // One car exists on the backend before the screen opens.
        session.call("property.carcard.addCar", "{\"plateNo\":\"粤B11111\",\"carBrand\":\"Sedan\"}");
        ApplyCardFragmentActivity apply = Robolectric.buildActivity(ApplyCardFragmentActivity.class).setup().get();
        ListView list = (ListView) apply.findViewById(R.id.listview);
        // The header and footer count, so a count of frame + 1 means one car is listed.
        int frame = list.getHeaderViewsCount() + list.getFooterViewsCount();
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > frame);

        // what the add-car screen posts once it has saved a second car
        session.call("property.carcard.addCar", "{\"plateNo\":\"粤B22222\",\"carBrand\":\"Coupe\"}");
        // The apply screen is expected to reload its cars when this event is posted.
        EventBus.getDefault().post(MyCarAddActivity.EVENT_SUCCESS_MSG);
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > frame + 1);
        // The count must be exactly two cars: a reload that added rows to the old ones would list
        // the first car twice.
        assertEquals(frame + 2, list.getAdapter().getCount());
    }

    /**
     * Creates a small file, taps the button, and answers the picker request that the tap started
     * with the file's path.
     */
    private void pickPhoto(Activity activity, int button, String name) throws Exception {
        File photo = folder.newFile(name);
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        activity.findViewById(button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT,
                new ArrayList<>(Arrays.asList(photo.getPath())));
        // Delivers the result to the activity as the framework would, with RESULT_OK and the path
        // list under MultiImageSelector.EXTRA_RESULT.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
    }
}
