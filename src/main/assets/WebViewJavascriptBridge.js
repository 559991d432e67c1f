// Page side of BridgeWebView, run by the view when a page has loaded.
// WebViewJavascriptBridge.callHandler(name, data, callback): calls the Java handler registered
// under name (or the default one); its reply string arrives in callback.
// WebViewJavascriptBridge.init(handler): handler(data, reply) receives what Java sends; calling
// reply(text) answers it. Pages listen for the document event "WebViewJavascriptBridgeReady".
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var callbacks = {};
    var nextId = 0;
    var pageHandler = null;
    var received = [];

    function asString(data) {
        if (data === undefined || data === null) {
            return '';
        }
        return typeof data === 'string' ? data : JSON.stringify(data);
    }

    function deliver(message) {
        pageHandler(message.data, function (reply) {
            if (message.callbackId) {
                BridgeNative.reply(message.callbackId, asString(reply));
            }
        });
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) {
            pageHandler = handler;
            var queued = received;
            received = [];
            for (var i = 0; i < queued.length; i++) {
                deliver(queued[i]);
            }
        },
        callHandler: function (name, data, callback) {
            var callbackId = '';
            if (typeof data === 'function') {
                callback = data;
                data = null;
            }
            if (callback) {
                callbackId = 'js_cb_' + (++nextId);
                callbacks[callbackId] = callback;
            }
            BridgeNative.callHandler(name, asString(data), callbackId);
        },
        _reply: function (callbackId, data) {
            var callback = callbacks[callbackId];
            delete callbacks[callbackId];
            if (callback) {
                callback(data);
            }
        },
        _receive: function (data, callbackId) {
            var message = {data: data, callbackId: callbackId};
            if (pageHandler) {
                deliver(message);
            } else {
                received.push(message);
            }
        }
    };
    document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();
