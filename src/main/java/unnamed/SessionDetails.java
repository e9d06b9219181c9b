/*
 * Immutable value that holds a session id, the first session id, a session index and a start
 * timestamp in microseconds. Instances are equal when both ids match through ObjectUtils.c and
 * both numbers are equal, and hashCode and toString use the same four fields.
 */
package unnamed;

/**
 * Details of a session.
 */
public final class SessionDetails {
	
	public final String sessionId;
	public final String firstSessionId;
	public final int sessionIndex;
	public final long sessionStartTimestampUs;
	
	public SessionDetails(final String sessionId, final String firstSessionId, final int sessionIndex, final long sessionStartTimestampUs) {
		// Calling getClass on each id throws a NullPointerException for null, so both ids must be
		// non-null.
		sessionId.getClass();
		firstSessionId.getClass();
		this.sessionId = sessionId;
		this.firstSessionId = firstSessionId;
		this.sessionIndex = sessionIndex;
		this.sessionStartTimestampUs = sessionStartTimestampUs;
	}
	
	@Override
	public final boolean equals(final Object o) {
		
		if (this == o) {
			return true;
		}
		if (o instanceof SessionDetails) {
			final SessionDetails sessionDetails = (SessionDetails) o;
			return ObjectUtils.c(this.sessionId, sessionDetails.sessionId) && ObjectUtils.c(this.firstSessionId, sessionDetails.firstSessionId) && this.sessionIndex == sessionDetails.sessionIndex && this.sessionStartTimestampUs == sessionDetails.sessionStartTimestampUs;
		}
		
		return false;
	}
	
	@Override
	public final int hashCode() {
		
		return Long.hashCode(this.sessionStartTimestampUs) + HashUtils.s(this.sessionIndex, HashUtils.n(this.sessionId.hashCode() * 31, 31, this.firstSessionId), 31);
	}
	
	@Override
	public final String toString() {
		
		return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ")";
	}
	
}
