/*
 * Holds a comment's text together with the reply and parent ids that tie it to other rows.
 */
package app.director;

import java.io.Serializable;

public final class Comment implements Serializable, Describable, Cloneable { private static final long serialVersionUID = 103;
public Long commentId;
public String text;
public Long qReplyId;
public Long parentId;

public Comment() {
}

public Comment(Long commentId, String text, Long qReplyId, Long parentId) {
this.commentId = commentId;
this.text = text;
this.qReplyId = qReplyId;
this.parentId = parentId;
}





@Override
public String getDescription() { return this.text; }


/**
 * Only saved comments compare equal: with a null id on either side the result is false, even for
 * the same object, so list lookups never match unsaved comments.
 */
@Override
public boolean equals(Object obj) {
return commentId != null && 
obj instanceof Comment && 
((Comment) obj).commentId != null && 
commentId.longValue() == ((Comment) obj).commentId.longValue();
}

/**
 * Copies only the text; the copy has no id and no owner.
 */
@Override
public Object clone() {
Comment clone = new Comment();
clone.text = this.text;
return clone;
}
}
