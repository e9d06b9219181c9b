package unnamed;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Builds only AttachmentViewModel. Any other class is rejected.
 */
public final class EditorViewModelFactory extends AbstractViewModelFactory {
    public final Application application;
    public final PlaceholderCallback notesRepository;
    public final AppSettings settings;
    public final FontPreference fontProvider;
    public final AnalyticsLogger analytics;
    public final ServiceFactory noteStorage;

    public EditorViewModelFactory(Application application, PlaceholderCallback notesRepository, AppSettings settings, FontPreference fontProvider, AnalyticsLogger analytics, ServiceFactory noteStorage) {
        super(application, 0);
        // Null application, settings, fontProvider or analytics fail here with
        // NullPointerException. The repository and storage are not checked.
        application.getClass();
        settings.getClass();
        fontProvider.getClass();
        analytics.getClass();
        this.application = application;
        this.notesRepository = notesRepository;
        this.settings = settings;
        this.fontProvider = fontProvider;
        this.analytics = analytics;
        this.noteStorage = noteStorage;
    }

    @Override
    public final BaseViewModel create(Class cls) {
        Class viewModelClass = AttachmentViewModel.class;
        // Because the test is cls.isAssignableFrom, asking for a supertype of AttachmentViewModel
        // also succeeds.
        if (!cls.isAssignableFrom(viewModelClass)) {
            StringBuilder sb = new StringBuilder("Unknown view model class '");
            sb.append(cls.getSimpleName());
            sb.append('\'');
            String obj = sb.toString();
            IllegalStateException illegalStateException = new IllegalStateException(obj.toString());
            throw illegalStateException;
        }
        // SimpleDateFormat is not thread-safe, so each view model gets its own. The default locale
        // is read when the model is created.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(NoteTextUtils.dateFormatPattern(), Locale.getDefault());
        AttachmentViewModel vm2 = new AttachmentViewModel(application, notesRepository, settings, fontProvider, analytics, simpleDateFormat, noteStorage);
        return vm2;
    }
}
