/*
 * Carries one reply's question, author, kind, status and linked QReply.
 */
package app.director;

/**
 * A representation of a reply.
 */
public final class ReplyBean {
public String question;
public String author;
public int kind = 0;
public int status = 0;
public QReply qReply;

public long time = -1;
public int position = 0;

@Override
public String toString() {
// The QReply part prints its description, or null when none is linked.
return "ReplyBean question:" + this.question + " author:" + this.author + " status:" + this.status + " QReply:" + this.qReply;
}
}
