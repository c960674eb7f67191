// Stand-in for RxHttp's form request (the library is not served by any registry), written for this app's calls.
package rxhttp.wrapper.param;

/**
 * A form POST, made by RxHttp.postForm.
 */
public class RxHttpFormParam extends RxHttp {
    RxHttpFormParam(String urlOrPath) {
        super(urlOrPath);
    }
}
