#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes where javac and surefire see them,
# makes R and target/resources.apk with aapt, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/target"
res=() pkgs=()
for aar in aar/main/*.aar; do
  d=aar/x/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); sed -i 's/<id name=/<item type="id" name=/g' "$d"/res/values*/*.xml; fi
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
for aar in aar/test/*.aar; do
  [ -f "aar/main/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > aar/t.jar && unzip -qo aar/t.jar -d test-classes
done
mkdir -p generated-sources/r assets test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J generated-sources/r -F resources.apk
cat > test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/resources.apk
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_merged_assets=$PWD/assets
android_custom_package=com.ralleno
P
