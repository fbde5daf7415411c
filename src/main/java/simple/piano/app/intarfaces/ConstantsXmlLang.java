/*
 * Two string keys whose values match their names in lower case.
 */
package simple.piano.app.intarfaces;

public interface ConstantsXmlLang {
    String CONGRATULATIONS = "congratulations";
    String RESULT = "result";
}
