/*
 * Defines one Apollo GraphQL query operation that takes a single required string variable and
 * parses the server's reply into immutable model objects. A caller builds the query through the
 * constructor or Builder, which stores the value in Variables; Apollo reads the variables through
 * valueMap() or the input marshaller and sends QUERY_DOCUMENT or OPERATION_ID. When the reply
 * arrives, Data.Mapper reads the top-level object and hands its sub-reader to
 * IsUCAccountProvisioned.Mapper, which reads __typename and success. The response marshallers
 * write the same fields back out, and both model classes build toString and hashCode once, on
 * first use.
 */
package com.galrator.webservices.global;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class IsUCAccountProvisionedQuery implements Query<IsUCAccountProvisionedQuery.Data, IsUCAccountProvisionedQuery.Data, IsUCAccountProvisionedQuery.Variables> {
    /**
     * Returned as-is by operationId(); nothing in this class derives or checks it.
     */
    public static final String OPERATION_ID = "c5f5843d3bab095bce009def1d448cb711578ebce64821fe5c7b1fe6519b43de";

    /**
     * The field definitions in Data and IsUCAccountProvisioned mirror this selection: one object
     * field with one argument, holding __typename and success.
     */
    public static final String QUERY_DOCUMENT = "query IsUCAccountProvisioned($profileURI: String!) {\n  isUCAccountProvisioned(profileURI: $profileURI) {\n    __typename\n    success\n  }\n}";

    /**
     * Assigned once in the constructor and never null, because the constructor rejects a null
     * profileURI first.
     */
    private final IsUCAccountProvisionedQuery.Variables variables;

    /**
     * Shared by every instance; the name matches the operation name inside QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "IsUCAccountProvisioned";
        }
    };

    public String operationId() {
        return OPERATION_ID;
    }

    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    public IsUCAccountProvisionedQuery.Variables variables() {
        return variables;
    }

    /**
     * Gives a new mapper on each call, and each mapper makes its own nested field mapper.
     */
    public ResponseFieldMapper<IsUCAccountProvisionedQuery.Data> responseFieldMapper() {
        return new IsUCAccountProvisionedQuery.Data.Mapper();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Data is both the raw and the wrapped type here, so the parsed value passes through
     * unchanged.
     */
    public Data wrapData(Data data) {
        return data;
    }

    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Utils.checkNotNull throws on null, so no instance exists without a value; an empty string
     * still passes.
     */
    public IsUCAccountProvisionedQuery(@javax.annotation.Nonnull final String profileURI) {
        Utils.checkNotNull(profileURI, "profileURI == null");
        variables = new IsUCAccountProvisionedQuery.Variables(profileURI);
    }

    public static final class Variables extends Operation.Variables {

        private final String profileURI;


        Variables(String profileURI) {
            this.profileURI = profileURI;


            // The valueMap initializer runs before this constructor body, even though it is
            // declared further down, so the map already exists here. The key must equal the
            // variable name $profileURI in the query document.
            valueMap.put("profileURI", profileURI);
            
        }

        public String profileURI() {
            return profileURI;
        }

        /**
         * Callers get a read-only view of the live map, so they can read the variables but not
         * change them.
         */
        @Override public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * LinkedHashMap keeps the insertion order of the variables; transient leaves the map out
         * of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

        @Override public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @SuppressWarnings({"unchecked", "rawtypes", "UnnecessaryLocalVariable"}) @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Uses the same key as valueMap, so both ways of reading the variables give
                    // the same value.
                    writer.writeString("profileURI", profileURI);
                }
            };
        }
    }

    /**
     * Parsed response for the query {@code IsUCAccountProvisioned($profileURI: String!)}
     */
    public static class Data implements Operation.Data {
        /**
         * The single entry binds the argument profileURI to the query variable of that name
         * ("kind" Variable). The true flag marks the field as optional, so it may be null. The
         * marshaller and the Mapper both use index 0.
         */
        static final com.apollographql.apollo.api.ResponseField[] $responseFields = {
                    ResponseField.forObject("isUCAccountProvisioned", "isUCAccountProvisioned", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
                        .put("profileURI", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "profileURI")
                            .build())
                        .build(), true, Collections.emptyList())
                };

        /**
         * Null when the reply carries null for this field.
         */
        final @Nullable IsUCAccountProvisioned isUCAccountProvisioned;

        /**
         * Caches for toString and hashCode; volatile makes a computed value visible across
         * threads, and a race only recomputes the same result.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(@Nullable IsUCAccountProvisioned isUCAccountProvisioned) {
            this.isUCAccountProvisioned = isUCAccountProvisioned;
        }

        // Accessors


        public @Nullable IsUCAccountProvisioned isUCAccountProvisioned() {
            return isUCAccountProvisioned;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // A null nested object is written as null rather than through a marshaller.
                    writer.writeObject($responseFields[0], isUCAccountProvisioned != null ? isUCAccountProvisioned.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built lazily; the field is final, so the cached string never goes stale.
            if ($toString == null){
                $toString = "Data{"
                    + "isUCAccountProvisioned=" + isUCAccountProvisioned
                    + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Null-safe: two Data with null fields are equal.
                return ((this.isUCAccountProvisioned == null) ? (that.isUCAccountProvisioned == null) : this.isUCAccountProvisioned.equals(that.isUCAccountProvisioned));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A separate flag is used because a hash of 0 is a valid result. With a null field: h
            // = 1 * 1000003 = 1000003, then XOR 0 leaves 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                
                h *= 1000003;
                h ^= (isUCAccountProvisioned == null) ? 0 : isUCAccountProvisioned.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            // Model variables

            final IsUCAccountProvisioned.Mapper isUCAccountProvisionedFieldMapper = new IsUCAccountProvisioned.Mapper();


            public Data map(final ResponseReader reader) {
                // The nested mapper builds the object from the sub-reader Apollo passes for this
                // field.
                final @Nullable IsUCAccountProvisioned isUCAccountProvisioned = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<IsUCAccountProvisioned>() {
                    public IsUCAccountProvisioned read(ResponseReader reader) {
                        return isUCAccountProvisionedFieldMapper.map(reader);
                    }
                });
                return new Data(isUCAccountProvisioned);
            }
        }

    }

    public static class IsUCAccountProvisioned {
        /**
         * Order matters: index 0 is __typename and not optional (false); index 1 is success and
         * optional (true). The marshaller and the Mapper both read by these indexes.
         */
        static final com.apollographql.apollo.api.ResponseField[] $responseFields = {
                    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
,
                    ResponseField.forBoolean("success", "success", null, true, Collections.emptyList())
                };

        final @javax.annotation.Nonnull String __typename;

        /**
         * Boxed so that a null success from the server stays distinct from false.
         */
        final @Nullable Boolean success;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public IsUCAccountProvisioned(@javax.annotation.Nonnull String __typename, @Nullable Boolean success) {
            // Throws on null, so a reply lacking __typename fails at construction instead of
            // giving a half-built object.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.success = success;
        }

        // Accessors

        public @javax.annotation.Nonnull String __typename() {
            return this.__typename;
        }

        public @Nullable Boolean success() {
            return this.success;
        }

        /**
         * Writes the fields in the same order as $responseFields.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeBoolean($responseFields[1], success);
                }
            };
        }

        @Override
        public String toString() {
            // Built lazily and cached; both fields are final.
            if ($toString == null){
                $toString = "IsUCAccountProvisioned{"
                    + "__typename=" + __typename + ", "
                    + "success=" + success
                    + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof IsUCAccountProvisioned) {
                IsUCAccountProvisioned that = (IsUCAccountProvisioned) o;
                // __typename is never null after construction, so it is compared directly; only
                // success needs the null check.
                return (this.__typename.equals(that.__typename))
                 && ((this.success == null) ? (that.success == null) : this.success.equals(that.success));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Each field is folded in by multiplying by 1000003 and then XOR-ing in the field's
            // hash, with null success adding 0; int overflow wraps silently.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (success == null) ? 0 : success.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<IsUCAccountProvisioned> {

            public IsUCAccountProvisioned map(final ResponseReader reader) {
                // If the reply holds null here, the constructor's null check throws.
                final @javax.annotation.Nonnull String __typename = reader.readString($responseFields[0]);
                final @Nullable Boolean success = reader.readBoolean($responseFields[1]);
                return new IsUCAccountProvisioned(__typename, success);
            }
        }

    }

    /**
     * Collects profileURI step by step; it stays null until the setter is called.
     */
    public static final class Builder {
        private @Nullable String profileURI;


        Builder() {
        }

        /**
         * Accepts any value, including null; the check waits until build(), and the last call
         * wins.
         */
        public Builder profileURI(@javax.annotation.Nonnull String profileURI) {
            this.profileURI = profileURI;
            return this;
        }

        public IsUCAccountProvisionedQuery build() {
            // Fails here with the same message as the constructor when profileURI was never set.
            Utils.checkNotNull(profileURI, "profileURI == null");
            return new IsUCAccountProvisionedQuery(profileURI);
        }
    }
}
