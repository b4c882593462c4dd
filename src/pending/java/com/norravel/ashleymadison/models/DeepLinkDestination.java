/*
 * Eight named destinations, with no fields or behavior beyond enum identity.
 */
package com.norravel.ashleymadison.models;

public enum DeepLinkDestination {
    PROFILE, DISCOVER, MESSAGES, FAVORITES, VIEWED_ME, TERMS, VIEW_PROFILE, CONVERSATION
}
