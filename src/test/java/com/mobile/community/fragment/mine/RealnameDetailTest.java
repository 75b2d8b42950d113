package com.mobile.community.fragment.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.mine.RealnameAuthenticationActivity;
import com.mobile.community.activity.mine.RealnameAuthenticationDetailActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Real-name verification: after submitting name, ID, bank card and phone, the detail screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class RealnameDetailTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn("13800000023");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theDetailShowsTheVerifiedNameAndId() throws Exception {
        RealnameAuthenticationActivity form = Robolectric.buildActivity(RealnameAuthenticationActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Wang Fang");
        ((EditText) form.findViewById(R.id.number)).setText("440101199001011234");
        ((EditText) form.findViewById(R.id.bank_number)).setText("6222020000000001");
        ((EditText) form.findViewById(R.id.phone_number)).setText("13800000023");
        form.findViewById(R.id.authentication_btn).performClick();
        // The detail screen is built only after the form starts finishing, so it reads whatever
        // the submit stored.
        PropertyServiceSession.waitFor(form::isFinishing);

        RealnameAuthenticationDetailActivity detail = Robolectric.buildActivity(RealnameAuthenticationDetailActivity.class).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.name);
        // The detail fills its fields from its own request. The name view is therefore polled
        // until it holds any text, and only then are the exact values compared.
        PropertyServiceSession.waitFor(() -> name.getText().length() > 0);
        assertEquals("Wang Fang", name.getText().toString());
        assertEquals("440101199001011234", ((TextView) detail.findViewById(R.id.number)).getText().toString());
    }
}
