package app.director;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

@Entity
public final class DescribedItem implements Serializable, Describable, Cloneable {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    public Long recordId;

    public String description;

    public Long ownerId;

    @Generated(hash = 924297952)
    public DescribedItem(Long recordId, String description, Long ownerId) {
        this.recordId = recordId;
        this.description = description;
        this.ownerId = ownerId;
    }

    @Override
    public Object clone() {
        DescribedItem item = new DescribedItem();
        item.description = description;
        return item;
    }

    @Generated(hash = 10994775)
    public DescribedItem() {
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (recordId != null && obj instanceof DescribedItem) {
            DescribedItem item2 = (DescribedItem) obj;
            if (item2.recordId != null) {
                equal = recordId.longValue() == item2.recordId.longValue();
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return recordId != null ? recordId.hashCode() : 0;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
