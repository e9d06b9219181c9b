/*
 * Creates the editor's view model from the dependencies given to its constructor. Each create call
 * builds a new instance together with a fresh SimpleDateFormat, using
 * NoteTextUtils.getDateFormat() and the default locale at that moment.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Builds only AttachmentListViewModel. Any other class is rejected.
 */
public final class EditorViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final MediaDrawables notesRepository;
    public final AppSettings settings;
    public final FontPreference fontProvider;
    public final AnalyticsLogger analytics;
    public final ServiceFactory noteStorage;

    /**
     * application, settings, fontProvider and analytics are null-checked through getClass, so a
     * null throws NullPointerException here. notesRepository and noteStorage are not checked.
     */
    public EditorViewModelFactory(Application application, MediaDrawables notesRepository, AppSettings settings, FontPreference fontProvider, AnalyticsLogger analytics, ServiceFactory noteStorage) {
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
    public final <T extends ViewModel> T create(Class<T> cls) {
        Class viewModelClass = AttachmentListViewModel.class;
        // Because the test is cls.isAssignableFrom, asking for a supertype of AttachmentListViewModel
        // also succeeds.
        if (!cls.isAssignableFrom(viewModelClass)) {
            // A rejected class gives a message such as "Unknown view model class 'Foo'".
            StringBuilder sb = new StringBuilder("Unknown view model class '");
            sb.append(cls.getSimpleName());
            sb.append('\'');
            String obj = sb.toString();
            IllegalStateException illegalStateException = new IllegalStateException(obj.toString());
            throw illegalStateException;
        }
        // The locale is read when the view model is created, not when the factory is built.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(NoteTextUtils.getDateFormat(), Locale.getDefault());
        AttachmentListViewModel vm2 = new AttachmentListViewModel(application, notesRepository, settings, fontProvider, analytics, simpleDateFormat, noteStorage);
        // The unchecked cast holds because cls passed the isAssignableFrom test above.
        return (T) vm2;
    }
}
