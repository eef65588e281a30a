/*
 * Fills a detail screen from intent extras: title, description, info, the payout with the currency
 * name, and a picture loaded by Picasso. The open button starts WallActivity with the link extra
 * as OFFER_WALL_URL.
 */
package app.obvinor.mobi.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.obvinor.mobi.R;

import com.squareup.picasso.Picasso;

/** A PTC offer from the extras PtcAdpter puts; its button opens the offer's link. */
public class OfferDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        // A missing string extra gives null, which setText shows as empty; a missing payout reads
        // as 0, giving "+0 " and the currency name, while 15 gives "+15 ".
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("names"));
        ((TextView) findViewById(R.id.description)).setText(intent.getStringExtra("offer_dsc"));
        ((TextView) findViewById(R.id.info)).setText(intent.getStringExtra("offer_info"));
        ((TextView) findViewById(R.id.payout)).setText("+" + intent.getIntExtra("payout", 0) + " "
                + getString(R.string.app_currency));
        // Picasso fetches the image off the main thread and sets it into the view when it arrives.
        Picasso.get().load(intent.getStringExtra("picture")).into((ImageView) findViewById(R.id.picture));
        // The link is read from the same intent when the button is tapped.
        findViewById(R.id.open).setOnClickListener(v -> startActivity(new Intent(this, WallActivity.class)
                .putExtra("OFFER_WALL_URL", intent.getStringExtra("link"))));
    }
}
