// Stand-in for the document-store mapping annotation of the tournament data classes (the
// Firestore library is not served here); it marks a class that is read from stored documents.
package com.google.firebase.firestore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreExtraProperties {
}
