/*
 * Shows the private showcase key state for both sides of a conversation. onLifecycleStart renders
 * both states at once with a null translation, then renders them again when the translations
 * arrive, so every view method here must accept a null translation. The other profile's state is
 * always applied before the current profile's. Subscriptions live in a CompositeDisposable owned
 * by this presenter and are released in destroy.
 */
package app.conversation;

import app.repository.KeyExchangeRepository;

import kotlin.Lazy;

import kotlin.Unit;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.inject.ServiceLocator;

import app.mail.ui.LifecycleCallbacks;

import app.mail.ui.PrivateKeyView;

import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.model.translation.PrivateKeyTranslation;
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository;

import logging.Logger;

public class ShowcasePresenter implements LifecycleCallbacks {

    private final Lazy<TranslationsRepository> translationsRepository = ServiceLocator.inject(TranslationsRepository.class);
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final PrivateKeyView view;
    private final KeyExchangeRepository privateKeyRepository;
    private final Profile currentProfile;
    private final Profile otherProfile;

    public ShowcasePresenter(final PrivateKeyView view, final KeyExchangeRepository privateKeyRepository, final Profile currentProfile, final Profile otherProfile) {
        this.view = view;
        this.privateKeyRepository = privateKeyRepository;
        this.currentProfile = currentProfile;
        this.otherProfile = otherProfile;
    }

    private void loadTranslations() {
        subscriptions.add(translationsRepository.getValue().getPrivateKeyTranslations(
                this::applyShowcaseTranslation,
                error -> {
                    Logger.error(error);
                    return Unit.INSTANCE;
                }));
    }

    private void applyOwnShowcaseState(final PrivateKeyTranslation translation) {
        // Without a private showcase, the state is shown as unavailable; with one, having given
        // the other profile my key shows the key, and otherwise the unlocked state is shown.
        if (!currentProfile.hasPrivateShowcase()) {
            view.showKeyState(false, translation);
            return;
        }
        if (otherProfile.hasMyPrivateKey()) {
            view.showPrivateKey(translation);
        } else {
            view.showKeyState(true, translation);
        }
    }

    /**
     * Checks run in order: no showcase, key already granted to me, request pending, then the plain
     * state.
     */
    private void applyOtherShowcaseState(final PrivateKeyTranslation translation) {
        if (!otherProfile.hasPrivateShowcase()) {
            view.updateKeyState(false, translation);
        } else if (otherProfile.hasGrantedMePrivateKey()) {
            view.showKeyWarning(translation);
            // Once the key is granted, the stored request flag is cleared, so a later start shows
            // no pending dialog.
            privateKeyRepository.setKeyRequested(otherProfile.getPnum(), false);
        } else if (privateKeyRepository.isKeyRequested(otherProfile.getPnum())) {
            view.showKeyDialog(translation);
        } else {
            view.updateKeyState(true, translation);
        }
    }

    private Unit applyShowcaseTranslation(final PrivateKeyTranslation translation) {
        applyOtherShowcaseState(translation);
        applyOwnShowcaseState(translation);
        return Unit.INSTANCE;
    }

    @Override
    public void onLifecycleStart() {
        loadTranslations();
        applyOtherShowcaseState(null);
        applyOwnShowcaseState(null);
    }

    @Override
    public void onLifecycleStop() {
        if (otherProfile.hasGrantedMePrivateKey()) {
            view.refreshKey();
        } else {
            view.showKeyError();
        }
        view.hideProgress();
    }

    @Override
    public void onLifecycleResume() {
        if (otherProfile.hasMyPrivateKey()) {
            view.onBackPressed();
        } else {
            view.clearKey();
        }
        view.hideProgress();
    }

    @Override
    public void destroy() {
        subscriptions.dispose();
    }
}
