/*
 * Home screen that starts the ads SDK in onCreate and, from onClick, opens the question screen
 * with a type extra chosen by the tapped category button. Questions uses that type as the table
 * name it queries.
 */
package quiz.islami.offline.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import quiz.islami.offline.R;
import quiz.islami.offline.ui.question.Questions;

public final class MainActivity extends AppCompatActivity {
    public final void onClick(View v) {
        Intent intent = new Intent(this, Questions.class);
        // A view whose id matches no case still opens Questions, but with no type extra.
        switch (v.getId()) {
            case R.id.btnFiqih:
                intent.putExtra("type", "fiqih");
                break;
            case R.id.btnHukumIslam:
                intent.putExtra("type", "hukumislam");
                break;
            case R.id.btnTajwid:
                intent.putExtra("type", "tajwid");
                break;
            case R.id.btnUmum:
                intent.putExtra("type", "umum");
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, EmptyAdListener.INSTANCE);
    }
}
