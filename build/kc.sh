#!/bin/bash
# kc.sh MAIN|TEST : compiles Kotlin with the classpaths that the build wrote to target/
set -e
cd "$(dirname "$0")/.."
K="java -cp $(cat target/pcp.txt) org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn -language-version 1.6 -nowarn"
if [ "$1" = TEST ]; then
  exec $K -Xfriend-paths=target/classes -cp "$(tr : "\n" < target/tcp.txt | grep -v test-parameter-injector | paste -sd:)" -d target/test-classes src/test/java stubs
fi
exec $K -Xplugin=target/android-extensions.jar -P "plugin:org.jetbrains.kotlin.android:package=com.norsara.app.community,plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res,plugin:org.jetbrains.kotlin.android:experimental=true" \
  -cp "$(cat target/cp.txt)" -d target/classes src/main/java target/generated-sources/r
