// Renders the Cloudflare Turnstile widget on the verification page and relays its outcome to the
// app's TurnstileInterface (exposed to the page as "Android"). $SITE_KEY and $THEME are filled in by
// TurnstileWebView before the script is injected.
(function () {
    var container = document.getElementById('turnstile-container');
    if (!container) {
        container = document.createElement('div');
        container.id = 'turnstile-container';
        document.body.appendChild(container);
    }
    function render() {
        window.turnstile.render(container, {
            sitekey: '$SITE_KEY',
            theme: '$THEME',
            callback: function (token) { Android.onTurnstileSuccess(token); },
            'error-callback': function () { Android.onTurnstileError(); },
            'expired-callback': function () { Android.onTurnstileExpired(); }
        });
    }
    if (window.turnstile) {
        render();
    } else {
        window.onTurnstileLoaded = render;
        var script = document.createElement('script');
        script.src = 'https://challenges.cloudflare.com/turnstile/v0/api.js?onload=onTurnstileLoaded&render=explicit';
        script.onerror = function () { Android.onTurnstileError(); };
        document.head.appendChild(script);
    }
})();
