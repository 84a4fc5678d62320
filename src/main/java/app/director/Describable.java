/*
 * Lets entity types expose one descriptive text through getDescription.
 */
package app.director;

public interface Describable { String getDescription(); }
