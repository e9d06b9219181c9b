package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.jalbevio.dnotes.clean.presentation.about.AboutActivity;

/**
 * The About screen's lazy values: kind 0 the view model factory, kind 1 the AboutViewModel made
 * by that factory for the activity.
 */
public final class AboutActivityInitializer implements ValueFactory {
    public final AboutActivity activity;
    public final byte kind;

    public AboutActivityInitializer(AboutActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object create() {
        AboutActivity activity = this.activity;
        if (this.kind == 0) {
            return new ViewModelFactory(activity.analyticsLogger);
        }
        return new ViewModelProvider(activity, (ViewModelFactory) activity.presenter$delegate.getValue()).get(AboutViewModel.class);
    }
}
