// Stand-in for the document-store field-name annotation (the Firestore library is not served
// here): it gives the stored name of a property.
package com.google.firebase.firestore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyName {
    String value();
}
