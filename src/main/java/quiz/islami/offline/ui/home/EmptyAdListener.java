/*
 * Single shared no-op callback that MainActivity hands to MobileAds.initialize; the private
 * constructor keeps INSTANCE the only one, and the status it receives is ignored.
 */
package quiz.islami.offline.ui.home;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class EmptyAdListener implements OnInitializationCompleteListener {
    public static final EmptyAdListener INSTANCE = new EmptyAdListener();

    private EmptyAdListener() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
