package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import java.util.ArrayList;

/**
 * Moved out of SwipeConfig: the library role of the merged class (an entry read from an XML
 * resource with its styleable attributes, and its BillingResult-shaped copy), which nothing in the
 * app calls. Not built (listed in the README's list of files left out of the build and the pom's excludes).
 */
final class SwipeConfigLibraryInternals {
	public int actionCode;
	public Object host;
	public int position;

	/**
	 * Starts with an empty list as host and -1 as actionCode, so an absent attribute leaves -1.
	 * Only attribute indexes 0 and 1 are read; any other index is ignored.
	 */
	SwipeConfigLibraryInternals(final Context context, final XmlResourceParser xmlResourceParser) {
		this.host = new ArrayList<>();
		this.actionCode = -1;
		TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), AttrStyleable.SWIPE_CONFIG);
		final int indexCount = a.getIndexCount();
		for(int i = 0; i < indexCount; i++) {
			final int attributeCode = a.getIndex(i);
			if(attributeCode == 0) {
				this.position = a.getResourceId(attributeCode, this.position);
			} else if(attributeCode == 1) {
				this.actionCode = a.getResourceId(attributeCode, this.actionCode);
				
				String typeName = context.getResources().getResourceTypeName(this.actionCode);
				context.getResources().getResourceName(this.actionCode);
				// Only layout resources are loaded straight away; other resource types are only
				// looked up here.
				if("layout".equals(typeName)) {
					new ResourceLoader().load(context, this.actionCode);
				}
			}
		}
		// The TypedArray must be recycled after the last read and before the constructor returns.
		a.recycle();
	}
	
	public BillingResult toResourceInfo() {
		BillingResult result = new BillingResult();
		result.position = this.position;
		result.actionCode = this.actionCode;
		// Throws ClassCastException unless host is a String, such as when the XML constructor left
		// its list there.
		result.label = (String)this.host;
		return result;
	}

	
}
