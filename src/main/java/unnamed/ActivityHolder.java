package unnamed;

public final class ActivityHolder {

    public final androidx.fragment.app.b activity;

    public ActivityHolder(androidx.fragment.app.b activity) {
        this.activity = activity;
    }
}
