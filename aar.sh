#!/usr/bin/env bash
# Run by the build (pom.xml, validate): unpacks each AAR dependency, puts its classes.jar into
# target/classes, makes R.java and the resource APK with Debian's aapt and compiles R.
set -e
t=target; mkdir -p $t/aar $t/gen $t/classes/com/android/tools
res=(); pkgs=()
for f in $(grep -o '=.*\.aar$' $t/deps.properties | cut -c2-); do
  d=$t/aar/$(basename "$f" .aar); rm -rf "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/'
    res+=(-S "$d/res"); pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/gen -F $t/resources.apk
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
echo android_resource_apk=$t/resources.apk > $t/classes/com/android/tools/test_config.properties
