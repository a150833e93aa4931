/*
 * Parcelable holder for a work detail: a title, a nested description, a count and a list of
 * CommonModel items. writeToParcel and the protected Parcel constructor handle the fields in the
 * same order. Android uses CREATOR to rebuild instances from a Parcel. TDescBean follows the same
 * pattern for the description's name, sort value, content and image URL.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.CommonModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WorkDetailModel implements Parcelable {

    private String title;
    private TDescBean desc;
    private int count;
    private List<CommonModel> items;

    public WorkDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.desc, flags);
        dest.writeInt(this.count);
        dest.writeList(this.items);
    }

    protected WorkDetailModel(Parcel in) {
        this.title = in.readString();
        // The nested bean needs its own class loader so that its CREATOR can be found while
        // unparcelling.
        this.desc = in.readParcelable(TDescBean.class.getClassLoader());
        this.count = in.readInt();
        // readList fills an existing list, so a fresh ArrayList is created first. The CommonModel
        // class loader is passed so the elements can be rebuilt.
        this.items = new ArrayList<CommonModel>();
        in.readList(this.items,CommonModel.class.getClassLoader());
    }

    public static final Creator<WorkDetailModel> CREATOR = new Creator<WorkDetailModel>() {
        @Override
        public WorkDetailModel createFromParcel(Parcel source) {
            return new WorkDetailModel(source);
        }

        @Override
        public WorkDetailModel[] newArray(int size) {
            return new WorkDetailModel[size];
        }
    };

    public static class TDescBean implements Parcelable {
        private String name;
        private int sort;
        private String content;
        private String imageUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeInt(this.sort);
            dest.writeString(this.content);
            dest.writeString(this.imageUrl);
        }

        protected TDescBean(Parcel in) {
            this.name = in.readString();
            this.sort = in.readInt();
            this.content = in.readString();
            this.imageUrl = in.readString();
        }

        public static final Creator<TDescBean> CREATOR = new Creator<TDescBean>() {
            @Override
            public TDescBean createFromParcel(Parcel source) {
                return new TDescBean(source);
            }

            @Override
            public TDescBean[] newArray(int size) {
                return new TDescBean[size];
            }
        };
    }
}
