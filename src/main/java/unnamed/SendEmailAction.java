/*
 * Editor event holding a mail subject and body; two instances are equal when ObjectUtils.areEqual
 * holds for both the subject and the body.
 */
package unnamed;

/**
 * Opens the mail app with a subject and body.
 */
public final class SendEmailAction extends EditorEvent {
    public final String subject;
    public final String body;

    public SendEmailAction(String subject, String body) {
        this.subject = subject;
        this.body = body;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendEmailAction)) {
            return false;
        }
        SendEmailAction other = (SendEmailAction) obj;
        return ObjectUtils.areEqual(subject, other.subject) && ObjectUtils.areEqual(body, other.body);
    }

    @Override
    public final int hashCode() {
        // The hash adds the subject's hash to 31 times the body's; Objects.hashCode gives 0 for
        // null, so null fields hash without error.
        return java.util.Objects.hashCode(subject) * 1 + java.util.Objects.hashCode(body) * 31;
    }
}
