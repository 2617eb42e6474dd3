/*
 * Carries the details of one job posting, including salary in source and target currencies,
 * company data, fees, skills, benefits, attached files and an application timeline, and moves it
 * between Android components as a Parcel. The outer constructor and writeToParcel form a pair, and
 * so do the ones in the nested CompanyBean and ResumeStateBean. Each reader must consume values in
 * exactly the order and with the same types its writer produced them, or every later field is
 * shifted. The outer bean writes the company with writeParcelable and the timeline with
 * writeTypedList, so it also depends on both nested classes staying in step.
 */
package com.valvador.goglbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PositionDetBean implements Parcelable {
    public String sourceCurrencySymbol = "";
    public String sourceSalary = "";
    public String targetCurrencySymbol = "";
    public String targetSalary = "";
    public String exchangeRate = "";
    public String flag = "";
    public String intlCode = "";
    public String careerPublishName = "";
    public String salary = "";
    public String workCountry = "";
    public String educationName = "";
    public String workYear = "";
    public String sex = "";
    public String isCollection = "";
    public CompanyBean company;
    public String careerDescription = "";
    public String careerStandard = "";
    public String companyIntroduce = "";
    public String longitude = "";
    public String latitude = "";
    public String isUrgent = "";
    public String welfareIntroduce = "";
    public String rongCloudToken = "";
    public String isClose = "";
    /**
     * startTime through feeStatus, and rongCloudId below, have no initializer, so they stay null
     * unless assigned; writeString and readString carry a null through a Parcel unchanged.
     */
    public String startTime;
    public String endTime;

    public String currency;
    public String originalPrice;
    public String presentPrice;
    public String feeStatus;

    public List<String> skillName = new ArrayList<>();
    public List<String> companyWelfare = new ArrayList<>();
    public List<CareerFilesBean> careerFiles = new ArrayList<>();
    public List<ResumeStateBean> timeLineList = new ArrayList<>();
    public String isApply = "";
    public String rongCloudId;


    /**
     * Rebuilds the bean from a Parcel filled by writeToParcel. The reads replace the field
     * initializers, so a string that was null when written comes back null even where the field
     * declares "" as its default. It is the only constructor declared, and it is protected.
     */
    protected PositionDetBean(Parcel in) {
        sourceCurrencySymbol = in.readString();
        sourceSalary = in.readString();
        targetCurrencySymbol = in.readString();
        targetSalary = in.readString();
        exchangeRate = in.readString();
        flag = in.readString();
        intlCode = in.readString();
        careerPublishName = in.readString();
        salary = in.readString();
        workCountry = in.readString();
        educationName = in.readString();
        workYear = in.readString();
        sex = in.readString();
        isCollection = in.readString();
        // The class loader lets readParcelable resolve the CompanyBean class name that
        // writeParcelable stored ahead of its data; a null company written earlier reads back as
        // null.
        company = in.readParcelable(CompanyBean.class.getClassLoader());
        careerDescription = in.readString();
        careerStandard = in.readString();
        companyIntroduce = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        isUrgent = in.readString();
        welfareIntroduce = in.readString();
        rongCloudToken = in.readString();
        isClose = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        currency = in.readString();
        originalPrice = in.readString();
        presentPrice = in.readString();
        feeStatus = in.readString();
        // createStringArrayList builds a new list, replacing the empty one from the field
        // initializer.
        skillName = in.createStringArrayList();
        companyWelfare = in.createStringArrayList();
        // Unlike the other lists, readList appends into the existing careerFiles list, which at
        // this point is the empty ArrayList from the field initializer, because initializers run
        // before the constructor body. writeList tags each element with its type, so the loader
        // must be able to resolve CareerFilesBean.
        in.readList(careerFiles, CareerFilesBean.class.getClassLoader());
        // writeTypedList stores no class names, so the list can only be rebuilt with the same
        // ResumeStateBean.CREATOR.
        timeLineList = in.createTypedArrayList(ResumeStateBean.CREATOR);
        isApply = in.readString();
        rongCloudId = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling;
     * createFromParcel hands the Parcel to the protected constructor, and newArray serves Parcel
     * methods that rebuild arrays of this type.
     */
    public static final Creator<PositionDetBean> CREATOR = new Creator<PositionDetBean>() {
        @Override
        public PositionDetBean createFromParcel(Parcel in) {
            return new PositionDetBean(in);
        }

        @Override
        public PositionDetBean[] newArray(int size) {
            return new PositionDetBean[size];
        }
    };

    /**
     * Returning 0 declares that no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is only passed on to the company's writeParcelable. Every write has a
     * matching read at the same position in the constructor, so a new field must be inserted at
     * the same spot in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sourceCurrencySymbol);
        parcel.writeString(sourceSalary);
        parcel.writeString(targetCurrencySymbol);
        parcel.writeString(targetSalary);
        parcel.writeString(exchangeRate);
        parcel.writeString(flag);
        parcel.writeString(intlCode);
        parcel.writeString(careerPublishName);
        parcel.writeString(salary);
        parcel.writeString(workCountry);
        parcel.writeString(educationName);
        parcel.writeString(workYear);
        parcel.writeString(sex);
        parcel.writeString(isCollection);
        parcel.writeParcelable(company,i);
        parcel.writeString(careerDescription);
        parcel.writeString(careerStandard);
        parcel.writeString(companyIntroduce);
        parcel.writeString(longitude);
        parcel.writeString(latitude);
        parcel.writeString(isUrgent);
        parcel.writeString(welfareIntroduce);
        parcel.writeString(rongCloudToken);
        parcel.writeString(isClose);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(currency);
        parcel.writeString(originalPrice);
        parcel.writeString(presentPrice);
        parcel.writeString(feeStatus);
        parcel.writeStringList(skillName);
        parcel.writeStringList(companyWelfare);
        parcel.writeList(careerFiles);
        parcel.writeTypedList(timeLineList);
        parcel.writeString(isApply);
        parcel.writeString(rongCloudId);
    }


    /**
     * Company data nested in a posting. Its Parcel order differs from its declaration order:
     * companyNumber precedes companySize, and isAgent sits between industryName and isShowAddress.
     * New fields must therefore follow the read and write methods, not the field list.
     */
    public static class CompanyBean  implements Parcelable{
        public  String area = "";
        public  String city = "";
        public  String province = "";
        public  String companyLogo = "";
        public  String companyName = "";
        public  String companySize = "";
        public  String industryName = "";
        public  String companyNumber = "";
        public String isShowAddress="";
        public  String companyAddress = "";
        public  String companyWebsite = "";
        public  String telphone = "";
        public  String address = "";
        /**
         * isAgent is the only non-string field, goes through readInt and writeInt, and defaults to
         * 0.
         */
        public  int isAgent;
        protected CompanyBean(Parcel in) {
            area = in.readString();
            city = in.readString();
            province = in.readString();
            companyLogo = in.readString();
            companyName = in.readString();
            companyNumber = in.readString();
            companySize = in.readString();
            industryName = in.readString();
            isAgent = in.readInt();
            isShowAddress = in.readString();
            companyAddress = in.readString();
            companyWebsite = in.readString();
            telphone = in.readString();
            address = in.readString();
        }

        public static final Creator<CompanyBean> CREATOR = new Creator<CompanyBean>() {
            @Override
            public CompanyBean createFromParcel(Parcel in) {
                return new CompanyBean(in);
            }

            @Override
            public CompanyBean[] newArray(int size) {
                return new CompanyBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(area);
            parcel.writeString(city);
            parcel.writeString(province);
            parcel.writeString(companyLogo);
            parcel.writeString(companyName);
            parcel.writeString(companyNumber);
            parcel.writeString(companySize);
            parcel.writeString(industryName);
            parcel.writeInt(isAgent);
            parcel.writeString(isShowAddress);
            parcel.writeString(companyAddress);
            parcel.writeString(companyWebsite);
            parcel.writeString(telphone);
            parcel.writeString(address);
        }
    }
    /**
     * One entry of the timeline list, sent as an int status followed by three strings in the same
     * order in both directions.
     */
    public static  class  ResumeStateBean implements Parcelable{

        public int status;
        public String createTime;
        public String isRead;
        public String resumeId;

        protected ResumeStateBean(Parcel in) {
            status = in.readInt();
            createTime = in.readString();
            isRead = in.readString();
            resumeId = in.readString();
        }

        public static final Creator<ResumeStateBean> CREATOR = new Creator<ResumeStateBean>() {
            @Override
            public ResumeStateBean createFromParcel(Parcel in) {
                return new ResumeStateBean(in);
            }

            @Override
            public ResumeStateBean[] newArray(int size) {
                return new ResumeStateBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(status);
            parcel.writeString(createTime);
            parcel.writeString(isRead);
            parcel.writeString(resumeId);
        }
    }

}
