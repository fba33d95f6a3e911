// Stand-in for the RongCloud conversation model: only its type is used (a one-to-one chat with
// a shop).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
