package com.jalbevio.dnotes.util.visitor;

import android.app.Activity;

/**
 * Visits a screen (ImportDataFromFileActivity.accept).
 */
public interface ActivityVisitor {
    void visit(Activity activity);
}
