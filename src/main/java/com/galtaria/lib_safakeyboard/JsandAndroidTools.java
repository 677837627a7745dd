/*
 * Routes JSON-described calls from a WebView page to one of two keyboard managers that are both
 * bound to the same WebView. exec takes the manager name from act1 and the operation name from
 * act2, reads up to three string arguments from arg, converts them to boolean or int where the
 * target method needs it, and returns that method's result. Both managers are created in the
 * constructor and kept for the object's lifetime, and destroyAllKb asks each of them to clear its
 * keyboards. Any call that matches no branch gets a single-space string back.
 */
package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class JsandAndroidTools {

    /**
     * Receives every call whose act1 is exactly "CWebManager".
     */
    private CWebManager webManager;
    /**
     * Receives calls whose act1 is exactly "CwebPopPwdInputManager"; unlike webManager, it is
     * package-private.
     */
    CwebPopPwdInputManager popPwdInputManager;

    /**
     * Both managers get the same context and WebView, so both work against one page.
     */
    public JsandAndroidTools(Context context, WebView mWebView) {

        this.webManager = new CWebManager(context, mWebView);
        this.popPwdInputManager = new CwebPopPwdInputManager(context, mWebView);

    }

    /**
     * act holds the routing keys and arg holds the parameters. The return type is Object because
     * each branch passes on whatever the chosen manager method returns, with primitives boxed.
     * Example: act {act1:"CWebManager", act2:"showWindow"} with arg {arg1:"k1"} returns
     * webManager.showWindow("k1").
     */
    public Object exec(JSONObject act, JSONObject arg) {

        // Every field starts as "", so dispatch never sees null even if the try block stops early.
        String action = "";
        String arg1 = "";
        String arg2 = "";
        String arg3 = "";

        String act1 = "";
        String act2 = "";
        try {
            // arg1 is read with getString only when the key is present, so a missing arg1 stays
            // "" and the remaining fields are still read.
            arg1 = arg.has("arg1") ? arg.getString("arg1") : "";
            // optString returns "" for a missing key, so an absent arg2 or arg3 becomes an empty
            // string. A branch that passes such a value to Integer.parseInt throws
            // NumberFormatException out of exec.
            arg2 = arg.optString("arg2");
            arg3 = arg.optString("arg3");

            // A missing act1 becomes "", which matches no manager name, so a known action still
            // ends at the final return.
            act1 = act.optString("act1");
            act2 = act.optString("act2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only act2 selects the operation; act1 merely picks which manager carries it out.
        action = act2;

        // Each branch tests the action first and the manager second. A known action paired with an
        // unknown manager name drops through the whole chain to the final return.
        if ("createKeyBoard".equals(action)) {
            if (act1.equals("CWebManager")) {
                // Boolean.parseBoolean gives true only for "true" in any letter case, so "", "1"
                // or "yes" all mean false.
                return webManager.createKeyBoard(arg1, Boolean.parseBoolean(arg2));
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.createKeyBoard(arg1, Boolean.parseBoolean(arg2));
            }
        } else if ("showWindow".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.showWindow(arg1);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.showWindow(arg1);
            }
        } else if ("closeWindow".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.closeWindow(arg1);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.closeWindow(arg1);
            }
        } else if ("clear".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.clear(arg1);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.clear(arg1);
            }
        } else if ("setKeyBoardType".equals(action)) {
            if (act1.equals("CWebManager")) {
                // Both arg2 and arg3 must be plain decimal text, such as "2" and "0".
                return webManager.setKeyBoardType(arg1, Integer.parseInt(arg2), Integer.parseInt(arg3));
            } else if (act1.equals("CwebPopPwdInputManager")) {
            }
        } else if ("destroyKeyBoard".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.destroyKeyBoard(arg1);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.destroyKeyBoard(arg1);
            }
        } else if ("getEncResult".equals(action)) {
            // If getEncResult throws UnsupportedEncodingException, the exception is printed and
            // not rethrown, and exec then returns " ".
            try {
                if (act1.equals("CWebManager")) {
                    return webManager.getEncResult(arg1);
                } else if (act1.equals("CwebPopPwdInputManager")) {
                    return popPwdInputManager.getEncResult(arg1);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("setpublicKeyDER".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.setpublicKeyDER(arg1, arg2);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.setpublicKeyDER(arg1, arg2);
            }
        } else if ("verify".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.verify(arg1);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.verify(arg1);
            }
        } else if ("getVersion".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.getVersion(arg1);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.getVersion(arg1);
            }
        } else if ("getComplexLevel".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.getComplexLevel(arg1);
            } else if (act1.equals("CwebPopPwdInputManager")) {
            }
        } else if ("lastError".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.lastError(arg1);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.lastError(arg1);
            }
        } else if ("setRegex".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.setRegex(arg1, arg2);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.setRegex(arg1, arg2);
            }
        } else if ("setDictionaryFilter".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.setDictionaryFilter(arg1, arg2);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.setDictionaryFilter(arg1, arg2);
            }
        } else if ("getChecksum".equals(action)) {
            if (act1.equals("CWebManager")) {
                // arg2 is parsed as the integer method selector, for example "1" becomes 1.
                return webManager.getChecksum(arg1, Integer.parseInt(arg2));
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.getChecksum(arg1, Integer.parseInt(arg2));
            }
        } else if ("setNonce".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.setNonce(arg1, arg2);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.setNonce(arg1, arg2);
            }
        } else if ("setLicense".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.setLicense(arg1, arg2);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.setLicense(arg1, arg2);
            }
        } else if ("setAlgorithmMode".equals(action)) {
            if (act1.equals("CWebManager")) {
                // arg2 must be decimal text; the parsed int is passed straight through as the
                // mode.
                return webManager.setAlgorithmMode(arg1, Integer.parseInt(arg2));
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.setAlgorithmMode(arg1, Integer.parseInt(arg2));
            }
        } else if ("setMaxLength".equals(action)) {
            if (act1.equals("CWebManager")) {
                // The length is parsed from arg2, so the text "8" becomes 8.
                return webManager.setMaxLength(arg1, Integer.parseInt(arg2));
            } else if (act1.equals("CwebPopPwdInputManager")) {
            }
        } else if ("setMinLength".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.setMinLength(arg1, Integer.parseInt(arg2));
            } else if (act1.equals("CwebPopPwdInputManager")) {
            }
        } else if ("setKeyboardBtDownProp".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.setKeyboardBtDownProp(arg1, Integer.parseInt(arg2));
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.setKeyboardBtDownProp(arg1, Integer.parseInt(arg2));
            }
        } else if ("getKbProtocol".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.getKbProtocol(arg1);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.getKbProtocol(arg1);
            }
        } else if ("syncKBProtocol".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.syncKBProtocol(arg1, arg2);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.syncKBProtocol(arg1, arg2);
            }
        } else if ("setFinishButton".equals(action)) {
            if (act1.equals("CWebManager")) {
                // Only arg2 is parsed; arg3 goes through unchanged as a string.
                return webManager.setFinishButton(arg1, Integer.parseInt(arg2), arg3);
            } else if (act1.equals("CwebPopPwdInputManager")) {
            }
        } else if ("getPwdlength".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.getPwdlength(arg1);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.getPwdlength(arg1);
            }
        } else if ("setKeyBoardBg".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.setKeyBoardBg(arg1, arg2, arg3);
            } else if (act1.equals("CwebPopPwdInputManager")) {
            }
        } else if ("getRandom".equals(action)) {
            // getRandom ignores act1 and all arguments, so it answers even when the manager name
            // is empty or unknown.
            return generateRandom();
        } else if ("setIsopenTuchSund".equals(action)) {
            if (act1.equals("CWebManager")) {
                // As with createKeyBoard, only the text "true" (any case) turns the sound on.
                return webManager.setIsopenTuchSund(arg1, Boolean.parseBoolean(arg2));
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.setIsopenTuchSund(arg1, Boolean.parseBoolean(arg2));
            }
        } else if ("setTouchMusic".equals(action)) {
            if (act1.equals("CWebManager")) {
                return webManager.setTouchMusic(arg1, arg2);
            } else if (act1.equals("CwebPopPwdInputManager")) {
                return popPwdInputManager.setTouchMusic(arg1, arg2);
            }
        }
        // Shared fallback for unknown actions, unknown managers and caught exceptions; callers
        // receive a one-space string here, not null.
        return " ";
    }

    /**
     * Clears the popup manager's keyboards first and then the web manager's.
     */
    public void destroyAllKb()
    {
        popPwdInputManager.clearAllKb();
        webManager.clearAllKb();
    }

    /**
     * UUID.randomUUID gives a random version-4 UUID, whose lowercase text form holds 32 hex digits
     * in five hyphen-separated groups. Removing the four hyphens leaves 32 characters; for example
     * 123e4567-e89b-42d3-a456-426614174000 becomes 123e4567e89b42d3a456426614174000.
     */
    private String generateRandom() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }

}
