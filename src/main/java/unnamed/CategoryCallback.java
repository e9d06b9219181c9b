package unnamed;

import com.jalbevio.dnotes.model.DCategory;

/**
 * Answers of the category dialog (CategoryDialog) for one note: a category chosen, the category
 * removed, or "add category" chosen.
 */
public interface CategoryCallback {
    void onCategoryChanged(DCategory category);

    void onCategoryCleared();

    void onAddCategoryClicked();
}
