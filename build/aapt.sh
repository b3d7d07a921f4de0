#!/bin/bash
# Compiles the app resources with the libraries' resources into R.java and a resource apk, and unpacks library classes.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aars $T/res-flat $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
for f in $T/aar-files/*.aar; do n=$(basename "$f" .aar); [ -d "$T/aars/$n" ] || { mkdir -p "$T/aars/$n"; unzip -qo "$f" -d "$T/aars/$n"; }; done
libs=(); pk=(com.norsara.app.commonui com.norsara.app.commonservice)
for d in $T/aars/*; do
  n=$(basename "$d")
  [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/MANIFEST.MF' 2>/dev/null; touch "../../$d/.unpacked")
  if [ -d "$d/res" ]; then
    [ -f "$T/res-flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$T/res-flat/$n.zip"
    libs+=(-R "$T/res-flat/$n.zip")
    pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $T/res-flat/app.zip
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${libs[@]}" $T/res-flat/app.zip --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pk[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norsara.app.community
P
