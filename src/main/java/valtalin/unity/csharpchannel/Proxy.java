/*
 * Lets a caller drive Java reflection through a series of static calls. Objects are stored under
 * string keys in a shared table, a target object or class name and a method name are set, and
 * argument values and type names are queued. callObject or callStatic then resolves the method,
 * invokes it and stores the result under a return key. All state is static and shared, so one
 * call's setup must be finished before the next begins. A separate string queue carries messages,
 * with dequeue and peek writing their result into fields rather than returning it.
 */
package valtalin.unity.csharpchannel;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Queue;

public class Proxy {
	
	
	/**
	 * Values arrive through put, createInstance, getStaticField and method results. The key
	 * "activity" must hold an Activity before any main-thread call.
	 */
	public static Hashtable<String, Object> hash = new Hashtable<String, Object>();
	
	/**
	 * Null or empty keys are ignored rather than stored. A null value clears the key, as the
	 * Hashtable holds no nulls.
	 */
	public static void put(String key, Object obj){
		if ( key == null || key.equals("")){
			return;
		}
		if ( obj == null){
			hash.remove(key);
			return;
		}
		
		hash.put(key,  obj);
	}
	
	public static Object get(String key){
		if ( key == null || key.equals("")){
			return null;
		}
		return hash.get(key);
	}
	
	/**
	 * Optional hook consulted before each reflective invoke; a non-null hook result replaces the
	 * real call.
	 */
	public static IMehotdHook methodHook;
	
	/**
	 * Pending argument values and their simple type names, consumed and cleared by the next call;
	 * entries must be added in parameter order so both lists line up.
	 */
	public static ArrayList<Object> args = new ArrayList<>();
	public static ArrayList<String> argTypes = new ArrayList<>();
	public static void addArgType(String argtype){
		argTypes.add(argtype);
	}
	public static void addArg(Object arg){
		args.add(arg);
	}
	public static void addArgString(String s){
		args.add(s);
	}
	public static void addArgInt(int i){
		args.add(i);
	}
	public static void addArgBool(boolean b){
		args.add(b);
	}
	
	public static Object obj;
	public static String methodName;
	public static String className;
	
	public static void setObjectByKey(String key){
		obj = get(key);
	}
	public static void setClass(String fullname){
		className = fullname;
	}
	public static void setMethod(String name){
		methodName = name;
	}
	
	public static void addArgByKey(String key){
		addArg(get(key));
	}
	
	public static void callObject(String returnKey, boolean isMainThread){
		// The method is looked up on the runtime class of the stored object, not on className.
		// Arguments are drained even when no method is found, so they do not carry over into the
		// next call.
		Object obj = Proxy.obj;
		String className = obj.getClass().getName();
		String[] theArgTypes = moveArgTypesToArray();
		Method method = getClassMethod(className, Proxy.methodName , theArgTypes);
		
		
		Object[] args = moveArgsToArray();
		if (method == null){
			return;
		}
		invokeAndPutReturn(obj, method, args, returnKey, isMainThread);
	}

	public static void callStatic(String returnKey,boolean isMainThread){
		Object[] args = moveArgsToArray();
		String[] theArgTypes = moveArgTypesToArray();
		Method method = getClassMethod(Proxy.className, Proxy.methodName, theArgTypes);
		if (method == null){
			return;
		}
		// A null receiver means only static methods of the class set by setClass can succeed.
		invokeAndPutReturn(null, method, args, returnKey, isMainThread);
	}
	
	public static void createInstance(String fullClassName, String returnKey) {
		// Uses the no-argument constructor; a missing class or constructor throws and nothing is
		// stored.
		put(returnKey, ClassNewInstance(ClassForName(fullClassName)));
	}
	
	public static void getStaticField(String fullClassName, String fieldName, String returnKey){
		Class<?> c = ClassForName(fullClassName);
		Field field = classGetField(c, fieldName);
		// A null receiver reads a static field; getField finds only public fields, including
		// inherited ones.
		put(returnKey, fieldGet(field, null));
	}
	
	public static void log(String msg){
		Log.d("Proxy", msg);
	}
	
	/**
	 * These wrappers print the stack trace and rethrow unchecked, keeping only the message.
	 */
	private static Object fieldGet(Field field, Object obj){
		try{
			return field.get(obj);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	private static Field classGetField(Class<?> c, String name){
		try {
			return c.getField(name);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	private static Class<?> ClassForName(String name) {
		try {
			return Class.forName(name);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	private static Object ClassNewInstance(Class<?> c) {
		try {
			return c.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}	
	
	public static Queue<String> messageQueue = new ArrayDeque<String>();
	public static String dequeueMessageReturn;
	public static String peekMessageReturn;
	
	
	public static void enqueueMessage(String msg){
		Log.i("Proxy", "enqueueMessage: " +msg);
		messageQueue.add(msg);
	}
	public static void dequeueMessage(){
		// ArrayDeque rejects null elements, so a null here means only that the queue was empty.
		if (messageQueue.size() == 0){
			dequeueMessageReturn = null;
		}else{
			dequeueMessageReturn = messageQueue.remove();
		}
	}
	public static void peekMessage(){
		if (messageQueue.size() == 0){
			peekMessageReturn = null;
		}else{
			peekMessageReturn = messageQueue.peek();
		}
	}
		
	

	/**
	 * With nothing queued this yields an empty array, which suits a method with no parameters.
	 */
	public static Object[] moveArgsToArray(){
		Object[] theArgs = args.toArray();
		args.clear();
		return theArgs;
	}
	
	public static String[] moveArgTypesToArray(){	
		String[] theArgTypes = null;
		// Returns null rather than an empty array when no types were queued, which makes
		// getClassMethod take the first method whose name matches.
		if (argTypes.size() != 0){
			theArgTypes = new String[argTypes.size()] ;
			argTypes.toArray(theArgTypes);
			argTypes.clear();
		}
		return theArgTypes;
	}

	
	
	
	private static void invokeAndPutReturn(
			final Object obj,
			final Method method,
			final Object[] args, 
			String returnKey,
			boolean isMainThread){
	
		Log.d("[Proxy]","call: " + method + " obj: " + obj  + ", args: " + args);	
		// Off the main thread the result is stored before this returns; on the UI thread it is
		// stored later, so an immediate read of returnKey may see the old value.
		if ( !isMainThread){
			put(returnKey, invoke(obj, method, args));
		}else{
			Activity activity = (Activity)get("activity");
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {						
					put(returnKey, invoke(obj, method, args));					
				}			
			});
		}
	}
	
	private static Object invoke(Object obj,Method method,Object[] args){
		if (methodHook != null){
			Object hookResult = methodHook.invoke(obj, method, args);
			if ( hookResult != null){
				return hookResult;
			}
		}
		try{
			return method.invoke(obj, args);
		}catch(Exception e){
			e.printStackTrace();
			// Unlike the other wrappers, this keeps the whole exception as the cause, so an error
			// thrown by the target method stays visible.
			throw new RuntimeException(e);
		}
	}
	
	// Parameter types are matched by simple class name; null type names take the first method with that name.
	private static Method getClassMethod(
			String className, 
			String methodName, 
			String[] argsTypeNames){
		
		Class<?> c = getClass(className);
		// getMethods returns public methods, inherited ones included, in no set order.
		Method[] methods = c.getMethods();
		for ( Method m : methods){
			if ( ! m.getName().equals(methodName)){
				continue;
			}
			
			if ( argsTypeNames == null){				
				return m;
			}
			
			Class<?>[] needTypes = m.getParameterTypes();
			if ( needTypes.length != argsTypeNames.length){
				continue;
			}

			boolean found = true;
			for ( int i = 0; i < needTypes.length; i++){
				// For example, a java.lang.String parameter must be named "String" and an int
				// parameter "int".
				if ( ! needTypes[i].getSimpleName().equals(argsTypeNames[i])){
					found = false;
					break;
				}		
			}
			if ( found){
				return m;
			}
		}
		// Callers treat null as "not found" and return without storing anything under returnKey.
		Log.w("Proxy", "Method: " + className + "." + methodName + " not found");
		return null;		
	}
	
	private static Class<?> getClass(String name){
		try{
			return Class.forName(name);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException("GetClass get exception: " + e.getMessage());
		}
	}
}
