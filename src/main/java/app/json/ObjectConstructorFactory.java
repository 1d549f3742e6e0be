/*
 * Chooses how Gson creates an instance of a type, trying these in order: an InstanceCreator
 * registered for the exact type, one registered for the raw class, the class's declared
 * no-argument constructor, a default collection or map implementation picked from the raw class,
 * and finally UnsafeAllocatorConstructor. The first match returns, so a registered creator
 * overrides the class's own constructor. The instanceCreators map is read on each create call and
 * never changed here.
 */
package app.json;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionAccessor;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class ObjectConstructorFactory {
    public final ReflectionAccessor accessor = ReflectionAccessor.getInstance();
    public final Map<Type, InstanceCreator<?>> instanceCreators;

    public ObjectConstructorFactory(Map<Type, InstanceCreator<?>> instanceCreators) {
        this.instanceCreators = instanceCreators;
    }

    public final <T> ObjectConstructor<T> create(TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        InstanceCreator creator = instanceCreators.get(type);
        if(creator != null) {
            return new CreatorBackedConstructor(creator, type);
        } else {
            // A creator registered for the raw class serves every parameterization of it; for
            // example, one for List also handles List<String>.
            creator = instanceCreators.get(rawType);
            if(creator != null) {
                return new RawTypeCreatorConstructor(creator, type);
            } else {
                Constructor constructor;
                ReflectiveConstructor reflective;
                try {
                    // Only a zero-argument constructor counts, including a private one once made
                    // accessible; if there is none, creation falls through to the defaults.
                    constructor = rawType.getDeclaredConstructor(new Class[0]);
                    if(!constructor.isAccessible()) {
                        accessor.makeAccessible(constructor);
                    }

                    reflective = new ReflectiveConstructor(constructor);
                } catch (NoSuchMethodException e) {
                    reflective = null;
                }

                if(reflective != null) {
                    return reflective;
                } else {
                    Object defaultConstructor;
                    // Subtypes are tested before their supertypes: SortedSet and EnumSet come
                    // before Set, since both are Sets. A Deque gets the Queue constructor and any
                    // other Collection, such as List, gets ArrayList.
                    if(Collection.class.isAssignableFrom(rawType)) {
                        if(SortedSet.class.isAssignableFrom(rawType)) {
                            defaultConstructor = new SortedSetConstructor();
                        } else if(EnumSet.class.isAssignableFrom(rawType)) {
                            defaultConstructor = new EnumSetConstructor(type);
                        } else if(Set.class.isAssignableFrom(rawType)) {
                            defaultConstructor = new HashSetConstructor();
                        } else if(Queue.class.isAssignableFrom(rawType)) {
                            defaultConstructor = new QueueConstructor();
                        } else {
                            defaultConstructor = new ArrayListConstructor();
                        }
                    } else if(!Map.class.isAssignableFrom(rawType)) {
                        // A type that is neither a Collection nor a Map has no default here and
                        // goes to the unsafe allocator below.
                        defaultConstructor = null;
                    } else if(ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                        // ConcurrentNavigableMap is tested first because it is also a
                        // ConcurrentMap and a SortedMap.
                        defaultConstructor = new ConcurrentSkipListMapConstructor();
                    } else if(ConcurrentMap.class.isAssignableFrom(rawType)) {
                        defaultConstructor = new ConcurrentHashMapConstructor();
                    } else if(SortedMap.class.isAssignableFrom(rawType)) {
                        defaultConstructor = new TreeMapConstructor();
                    } else {
                        // Maps whose key type is not a String get a LinkedHashMap.
                        Class keyClass = String.class;
                        // A raw or non-parameterized Map keeps the String default and so gets a
                        // LinkedTreeMap.
                        if(type instanceof ParameterizedType) {
                            // The first type argument is the key type: Map<Integer, String> yields
                            // Integer and a LinkedHashMap, while Map<String, Integer> keeps a
                            // LinkedTreeMap.
                            Type keyType = ((ParameterizedType)type).getActualTypeArguments()[0];
                            if(keyType == null) {
                                throw new NullPointerException();
                            }
                            keyClass = $Gson$Types.getRawType($Gson$Types.canonicalize(keyType));
                        }
                        if(!String.class.isAssignableFrom(keyClass)) {
                            defaultConstructor = new LinkedHashMapConstructor();
                        } else {
                            defaultConstructor = new LinkedTreeMapConstructor();
                        }
                    }

                    // Reached for any raw class with no no-argument constructor that is not a
                    // Collection or a Map.
                    return (ObjectConstructor)(defaultConstructor != null?defaultConstructor:new UnsafeAllocatorConstructor(rawType, type));
                }
            }
        }
    }

    @Override
    public final String toString() {
        return this.instanceCreators.toString();
    }
}
